package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet behaviour of the practice screens' answer panel: a BottomSheetBehavior whose
 * dragging can be switched on and off with setCanMove. The online practice screen lets the sheet
 * move only while its grey handle is being dragged, so scrolling the answers inside the sheet
 * does not drag it. Dragging is on until setCanMove(false).
 * <p>
 * The sheet view names it in its layout:
 * {@code app:layout_behavior="cn.selmemex.onlineexamstu.ui.popupwindow.BottomSheetBehavior2"};
 * its parent must be a CoordinatorLayout.
 */
public class BottomSheetBehavior2<V extends View> extends BottomSheetBehavior<V> {

    private static final String TAG = "BottomSheetBehavior2";

    public BottomSheetBehavior2() {
        super();
    }

    public BottomSheetBehavior2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Switches dragging of the sheet on (true) or off (false). Off, touches and nested scrolls
     * inside the sheet leave it where it is; setState still moves it.
     */
    public void setCanMove(boolean canMove) {
        setDraggable(canMove);
    }

    /**
     * The BottomSheetBehavior2 of a view whose layout names it.
     *
     * @throws IllegalArgumentException when the view is not a CoordinatorLayout child or has
     *                                  another behaviour
     */
    @NonNull
    public static <V extends View> BottomSheetBehavior2<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior2)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior2");
        }
        @SuppressWarnings("unchecked")
        BottomSheetBehavior2<V> result = (BottomSheetBehavior2<V>) behavior;
        return result;
    }
}
