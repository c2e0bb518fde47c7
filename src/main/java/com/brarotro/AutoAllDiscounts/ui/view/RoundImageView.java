/*
 * An ImageView that draws its drawable as a circle over a slightly larger circular border with a
 * light grey shadow. onMeasure records the inner size, which is the view size minus twice the
 * border width. onDraw takes the current BitmapDrawable's bitmap, stretches it to the canvas, and
 * paints it through a shader into a circle sized from that inner width. The normal ImageView
 * drawing is not used.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Describe:自定义圆形 IMAGEVIEW
 */
public class RoundImageView extends ImageView{
    //图片宽高
    private int viewWidth;
    //加载到内存中的图片
    private Bitmap bitmap;
    /**
     * Rebuilt on every draw from a bitmap scaled to the full canvas size.
     */
    private BitmapShader shader;
    //圆形边框宽度
    private int borderWidth = 0;
    //画笔
    private Paint bitmapPaint;
    /**
     * Paints the outer border circle and carries the shadow layer.
     */
    private Paint borderPaint;
    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * 更新bitmap
     */
    private void updateBitmap() {
        //如果在xml或者代码中设置了图片  获取到图片
        //得到setImageDrawable设置的图像后，可以通过BitmapDrawable对象的getBitmap()方  法获取到bitmap图像
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable has a bitmap to take. With any other drawable, or none, the
        // bitmap from an earlier draw is kept.
        if(drawable instanceof BitmapDrawable){
            //getBitmap()方法，可以获取加载的Bitmap对象
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
    }
    /**
     * 测量高度
     * @param heightMeasureSpec
     * @param widthMeasureSpec
     * @return
     */
    private int measureHeight(int heightMeasureSpec, int widthMeasureSpec) {
        // The extra heightMeasureSpec-style width spec argument is not read.
        int result;
        //specMode当前高度的测量规格模式 specSize 当前高度的测量规格大小
        int specModeHight= MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHight = MeasureSpec.getSize(heightMeasureSpec);

        // An exact spec uses its size; any other mode takes the picture's own height and the
        // border, within the room given.
        if(specModeHight ==MeasureSpec.EXACTLY){
            result = specSizeHight;
            // An exact size gets 2px more; for example, an exact height of 100 measures as 102.
            result+=2;
        }else {
            result = resolveSize(Math.max(getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight(), 0) + borderWidth * 2, heightMeasureSpec);
        }
        return result;
    }
    /**
     * 测量宽度
     * @param widthMeasureSpec
     * @return
     */
    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        // An exact spec uses its size. AT_MOST and UNSPECIFIED both take the picture's own width
        // and the border, AT_MOST within the room given.
        if(specModeWidth ==MeasureSpec.EXACTLY){
            result = specSizeWidth;
        }else {
            result = resolveSize(Math.max(getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth(), 0) + borderWidth * 2, widthMeasureSpec);
        }
        return result;
    }
    /**
     * Runs from every constructor. borderPaint must exist before setBorderColor, or the colour
     * would be skipped by its null check.
     */
    private void initPaints() {
        bitmapPaint = new Paint();
        //抗锯齿
        bitmapPaint.setAntiAlias(true);
        //边框画笔
        borderPaint = new Paint();
        // Border colour defaults to white.
        setBorderColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        //创建软件绘制层
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, this.borderPaint);
        //用来绘制背景的阴影
        borderPaint.setShadowLayer(6.0f, 0.0f, 1.0f, Color.LTGRAY);
    }
    /**
     * Allocations happen on each draw: a scaled bitmap copy and a new shader every time.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        //加载BitMap对象
        updateBitmap();
        // With no bitmap, nothing at all is drawn, not even the border.
        if(bitmap !=null){
          //位图模式
            shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, canvas.getWidth(), canvas.getHeight(), false),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            //设置图片样式
            bitmapPaint.setShader(shader);
            // The radius comes from the width only, so a view taller than it is wide leaves empty
            // space below the circle.
            int viewWidthMin=viewWidth/2;
        //坐标x y半径r
           canvas.drawCircle(viewWidthMin+borderWidth,viewWidthMin+borderWidth,viewWidthMin+borderWidth-4.0f,borderPaint);
           // Both circles share a centre at half the inner width plus the border. For example,
           // with width 100 and border 5: inner width 90, centre 50, border radius 46, image
           // radius 41. The 4px inset leaves room for the shadow.
           canvas.drawCircle(viewWidthMin+borderWidth,viewWidthMin+borderWidth,viewWidthMin-4.0f,bitmapPaint);
    }
  }
    /**
     * Measures the outer size first, then derives the inner size that onDraw uses for the circle.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec,int  heightMeasureSpec) {
        //测量宽
        int width = measureWidth(widthMeasureSpec);
        //测量高
        int height = measureHeight(heightMeasureSpec,widthMeasureSpec);
        // The inner size removes the border on both sides. For example, width 100 with border 5
        // gives 90.
        viewWidth = width - borderWidth * 2;
        setMeasuredDimension(width, height);
    }
    /**
     * 设置边框的颜色
     * @param borderColor
     */
    public void setBorderColor(int borderColor) {
        // Needed because initPaints calls this method during construction, when borderPaint must
        // already exist.
        if(borderPaint !=null)
            borderPaint.setColor(borderColor);
        invalidate();
    }
    /**
     * 设置边框宽度
     * @param boderWidth
     */
    public void setBorderWidth(int boderWidth) {
        // Only triggers a redraw, not a new layout. viewWidth keeps the old border until the next
        // measure, while onDraw already uses the new borderWidth.
        this.borderWidth = boderWidth;
        invalidate();
    }

}
