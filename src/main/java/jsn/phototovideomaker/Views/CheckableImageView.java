package jsn.phototovideomaker.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import jsn.phototovideomaker.R;

/**
 * A check mark image: a tap toggles it, the image shows check_on or check_off, and the listener
 * hears of every change of state.
 */
public class CheckableImageView extends ImageView implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableImageView v, boolean isChecked);
    }

    private boolean checked;
    private OnCheckedChangeListener checkedChangeListener;

    public CheckableImageView(Context context) {
        super(context);
        init();
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // ImageView is not clickable by default; without this a tap never reaches performClick, so
        // it would not toggle.
        setClickable(true);
        // checked starts false, so a new view shows check_off until setChecked(true).
        updateImage();
    }

    private void updateImage() {
        setImageResource(checked ? R.drawable.check_on : R.drawable.check_off);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean isChecked) {
        // The listener is told only of real changes.
        if (checked == isChecked) {
            return;
        }
        // The image is updated before the listener runs, so a listener looking at the view sees
        // the new state.
        checked = isChecked;
        updateImage();
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so a toggle also tells the listener.
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Toggles first, then any click listener runs, as CompoundButton does.
        toggle();
        return super.performClick();
    }
}
