/*
 * Declares the operations a refresh layout exposes: resetting its status, setting its content or
 * state, and moving or animating the spinner. Most of them return the kernel so calls can be
 * chained.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshContent;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshKernel {

    RefreshKernel resetStatus();

    RefreshKernel setRefreshContent(@NonNull RefreshContent content, int fixedHeaderViewId);

    @NonNull
    RefreshContent getRefreshContent();

    RefreshKernel setState(@NonNull RefreshState state);

    ValueAnimator animSpinner(int endSpinner);

    RefreshKernel moveSpinner(int spinner, boolean includeDeltaDrag);

}
