/*
 * Binds the game-task dialog: two tab texts, a refresh layout and a list, plus four variables the
 * caller sets. The tab clicks are wired once in the constructor and read tabClick at click time.
 * Only setType calls invalidateAll; the other setters just store their value. bind selects tab one
 * for type 1 and tab two for type 2.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog;
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel;
import com.garrilix.common.network.UiState;
import com.garrilix.mvvm.base.LiveDataBinding;

/** Binding of dialog_game_task: the two tabs (the chosen type's selected, their clicks to tabClick), the refresh layout and the list. */
public class DialogGameTaskBinding extends LiveDataBinding {
    public final TextView tabOneTv;
    public final TextView tabTwoTv;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    private Integer type;
    private AnswerHomeViewModel vm;
    private GameTaskDialog.TabClickListener tabClick;
    private UiState<?> state;

    public DialogGameTaskBinding(DataBindingComponent component, View root) {
        super(root, 0);
        tabOneTv = root.findViewById(R.id.tabOneTv);
        tabTwoTv = root.findViewById(R.id.tabTwoTv);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        // The lambda reads the field when clicked, so a click before setTabClick does nothing, and
        // a later setTabClick takes effect without rewiring.
        tabOneTv.setOnClickListener(v -> { if (tabClick != null) tabClick.onTypeOneSelected(); });
        tabTwoTv.setOnClickListener(v -> { if (tabClick != null) tabClick.onTypeTwoSelected(); });
        setRootTag(root);
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
        invalidateAll();
    }

    public AnswerHomeViewModel getVm() {
        return vm;
    }

    /**
     * vm and state are only stored; nothing in this class reads them except their getters.
     */
    public void setVm(AnswerHomeViewModel vm) {
        this.vm = vm;
    }

    public GameTaskDialog.TabClickListener getTabClick() {
        return tabClick;
    }

    public void setTabClick(GameTaskDialog.TabClickListener tabClick) {
        this.tabClick = tabClick;
    }

    public UiState<?> getState() {
        return state;
    }

    public void setState(UiState<?> state) {
        this.state = state;
    }

    @Override
    protected void bind() {
        // A null type, or any value other than 1 or 2, leaves both tabs unselected. For example,
        // type 2 gives false for tab one and true for tab two.
        tabOneTv.setSelected(type != null && type == 1);
        tabTwoTv.setSelected(type != null && type == 2);
    }
}
