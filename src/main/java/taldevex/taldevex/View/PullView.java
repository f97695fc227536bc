/*
 * A fixed-size handle, drawn as a vertical line that ends in a filled circle with a text label.
 * onTouchEvent changes the drawn length as the user drags, and onDraw paints the line at that
 * length. On release the length snaps back to rest, and pullEnd is called if a listener has been
 * set.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import taldevex.taldevex.R;

/**
 * Description: 自定义点击拖动展开并有回弹的效果
 */
public class PullView extends View {
    private Context context;
    private float statrY;
    private Paint paint;
    private float width;
    private float height;
    private float circleRadius;

    public PullView(Context context) {
        super(context);
        this.context=context;
        paint=new Paint();
    }

    public PullView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        paint=new Paint();
    }

    public PullView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        paint=new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure pass resets the drawn length to its resting y80 value. The view always
        // reports a size of x33 by y110, whatever the parent allows.
        width=getResources().getDimension(R.dimen.x33);
        height=getResources().getDimension(R.dimen.y80);
        circleRadius=getResources().getDimension(R.dimen.x15);
        setMeasuredDimension((int) width, (int) getResources().getDimension(R.dimen.y110));
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                statrY=event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // moveY is the step since the last applied event, because statrY moves to the
                // current y after each step. An upward drag gives a negative step and shortens the
                // line.
                float moveY=event.getY()-statrY;
                // The limit is checked before the step is added, so one step can pass it. At 95
                // with a limit of 100, a 20-pixel step gives 115, and later moves then change
                // nothing.
                if (height<getResources().getDimension(R.dimen.y100)){
                    height+=moveY;
                    statrY=event.getY();
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                height=getResources().getDimension(R.dimen.y80);
                postInvalidate();
                if (onPullListener!=null){
                    onPullListener.pullEnd();
                }
                break;
        }
        // Returning true keeps the whole gesture here, so the moves and the release all reach this
        // view.
        return true;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_53));
        paint.setStrokeWidth(5f);
        canvas.drawLine(width/2, 0,width/2,height-circleRadius,paint);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_53));
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.FILL);
        // The circle's center sits one radius above the line's end, so its bottom edge touches the
        // current length. The label is shifted left by one text size and down by a third of it.
        canvas.drawCircle(width/2,height-circleRadius,circleRadius,paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDimension(R.dimen.x9));
        canvas.drawText("解析",width/2-getResources().getDimension(R.dimen.x9),height-circleRadius+getResources().getDimension(R.dimen.x9)/3,paint);
    }

    private OnPullListener onPullListener;

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public interface OnPullListener{
        void pullEnd();
    }
}
