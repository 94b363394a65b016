/*
 * Builds a one-list settings screen. The back view finishes the page, and a MultiTypeAdapter shows
 * the feature entries from the intent through HomeMeFeatureItemViewBinder in a vertical
 * RecyclerView.
 */
package com.garrilix.walk.home.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.walk.R;
import com.garrilix.walk.home.view.binder.HomeMeFeatureItemViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/** The settings page: the feature entries that the Me page hands over ("HomeMeFeaturesList"), each opening its page. */
public class UserSettingActivity extends AppCompatActivity {
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        findViewById(R.id.setting_back).setOnClickListener(v -> finish());
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Only ListBean items have a registered binder, so the passed list is expected to hold
        // ListBean entries. An item of any other class has no binder to show it.
        adapter.register(HomeMeFeatures.DataBean.ListBean.class, new HomeMeFeatureItemViewBinder());
        List<Object> features = (List<Object>) getIntent().getSerializableExtra("HomeMeFeaturesList");
        // A missing extra falls back to an empty list, so the page opens with no rows instead of
        // handing null to the adapter.
        adapter.setItems(features != null ? features : new ArrayList<>());
        RecyclerView list = findViewById(R.id.setting_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
