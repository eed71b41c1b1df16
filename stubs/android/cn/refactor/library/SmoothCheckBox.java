// Stand-in for SmoothCheckBox (cn.refactor.library): a round check box that a click toggles; checked
// draws a filled circle with a tick, unchecked an outlined circle. Only the members this app calls.
package cn.refactor.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class SmoothCheckBox extends View implements Checkable {

  /** Told of every change of the checked state. */
  public interface OnCheckedChangeListener {
    void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
  }

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path tick = new Path();
  private boolean checked;
  private int colorChecked = Color.parseColor("#FB4846");
  private final int colorUnchecked = Color.parseColor("#DFDFDF");
  private OnCheckedChangeListener listener;

  public SmoothCheckBox(Context context) {
    this(context, null);
  }

  public SmoothCheckBox(Context context, AttributeSet attrs) {
    // attrs goes only to View here; the library reads its colours, stroke width and duration from
    // these XML attributes, but this stub keeps the fixed defaults.
    super(context, attrs);
    setClickable(true);
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void setChecked(boolean checked) {
    if (this.checked == checked) {
      return;
    }
    this.checked = checked;
    invalidate();
    if (listener != null) {
      listener.onCheckedChanged(this, checked);
    }
  }

  /** The change is drawn at once; animate is accepted for the callers and not used. */
  public void setChecked(boolean checked, boolean animate) {
    setChecked(checked);
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  @Override
  public boolean performClick() {
    toggle();
    return super.performClick();
  }

  public void setColorChecked(int color) {
    colorChecked = color;
    invalidate();
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int size = (int) (25 * getResources().getDisplayMetrics().density);
    setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float size = Math.min(getWidth(), getHeight());
    float stroke = size / 10f;
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    float radius = size / 2f - stroke;
    paint.setStrokeWidth(stroke);
    if (checked) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(colorChecked);
      canvas.drawCircle(cx, cy, size / 2f, paint);
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(Color.WHITE);
      paint.setStrokeCap(Paint.Cap.ROUND);
      tick.reset();
      tick.moveTo(cx - radius * 0.5f, cy);
      tick.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
      tick.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
      canvas.drawPath(tick, paint);
    } else {
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(colorUnchecked);
      canvas.drawCircle(cx, cy, size / 2f - stroke / 2f, paint);
    }
  }
}
