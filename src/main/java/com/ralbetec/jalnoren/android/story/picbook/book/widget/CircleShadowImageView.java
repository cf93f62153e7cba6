/*
 * Draws the current image as a circle with an optional fill disc and ring border, and optionally a
 * soft drop shadow painted by an oval background drawable. Size, padding, border and shadow
 * changes all lead into updateLayout, which recomputes the outer circle, the inner image circle,
 * their radii and the shader matrix. onDraw then renders the image into an off-screen view-sized
 * bitmap and paints it through a BitmapShader limited to the inner circle. Layout work requested
 * before initView runs is deferred through pendingUpdate. A shadow adds padding equal to its
 * radius on every side, shrinking the circle so the blur fits inside the view.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ralbetec.jalnoren.story.picbook.R;

/**
 * 具有阴影效果的圆形ImageView
 * CircleShadowImageView csiv_circle=findviewById(csiv_circle);
 * csiv_circle.setBorderWidth(20); //设置边框宽度
 * csiv_circle.setShadow(20);  //设置阴影深度，设置0则不设置阴影效果
 */
public class CircleShadowImageView extends AppCompatImageView {

    /**
     * getScaleType always reports CENTER_CROP and setScaleType rejects every other value, so the
     * drawable is always cropped to fill the view before the shader maps it into the circle.
     */
    private static final ScaleType FORCED_SCALE_TYPE = ScaleType.CENTER_CROP; //限制形状为圆形
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Inset from circleRect by borderWidth + 2 on each side unless the border overlays the image;
     * the image and drawRadius come from this rect.
     */
    private final RectF innerRect = new RectF();//圆形区域 去边框
    /**
     * Square of the shorter content side, centred in the padded area; the border ring and the view
     * outline are drawn from it.
     */
    private final RectF circleRect = new RectF();//圆形区域 包括边框

    private final Matrix shaderMatrix = new Matrix();//矩阵
    private final Paint bitmapPaint = new Paint(); //画笔
    private final Paint borderPaint = new Paint();  //边框画笔
    private final Paint fillPaint = new Paint(); //填充画笔

    //边框颜色
    private int borderColor = Color.BLACK;
    //边框宽度
    private int borderWidth = 0;
    //内圆填充颜色
    private int fillColor = Color.TRANSPARENT;

    private int viewWidth;  //控件宽度
    private int viewHeight;  //控件高度
    private int circleWidth;  //除去内边距的 圆形区域宽度
    private int circleHeight; //除去内边距的 圆形区域高度
    private float centerX; //圆形区域中心点横坐标
    private float centerY; //圆形区域中心点纵坐标

    private float drawRadius; //内圆半径（不包括边框）
    private float borderRadius; //边框所在圆的半径
    private int shadowRadius; //阴影半径

    private ColorFilter colorFilter;

    private boolean layoutReady;
    private boolean pendingUpdate;
    private boolean disableCircularTransformation; //是否取消圆形裁剪打开
    private boolean borderOverlay; //边框覆盖

    /**
     * Field initializers run only after the superclass constructor returns, so density is not yet
     * set while that constructor runs.
     */
    private float density = getContext().getResources().getDisplayMetrics().density; //密度

    private float elevation; //阴影深度
    private float yOffset; //y轴间距
    private float xOffset;  //x轴间距
    private boolean shadowApplied; //是否阴影打开
    private int shadowColor; //阴影颜色


    public CircleShadowImageView(Context context) {
        this(context, null);
    }

    public CircleShadowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleShadowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleShadowImageView, defStyle, 0);
        // Read as whole pixels because the stroke width is kept as an int.
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleShadowImageView_csiv_border_width, 0);
        // Dimensions come back in pixels; the defaults are 0, 1 dp and 0.8 dp converted with the
        // screen density.
        elevation = a.getDimension(R.styleable.CircleShadowImageView_csiv_elevation, 0.0f * density);
        yOffset = a.getDimension(R.styleable.CircleShadowImageView_csiv_y_offset, 1.0f * density);
        xOffset = a.getDimension(R.styleable.CircleShadowImageView_csiv_x_offset, 0.8f * density);
        borderColor = a.getColor(R.styleable.CircleShadowImageView_csiv_border_color, Color.BLACK);
        borderOverlay = a.getBoolean(R.styleable.CircleShadowImageView_csiv_border_overlay, false);
        fillColor = a.getColor(R.styleable.CircleShadowImageView_csiv_fill_color, Color.TRANSPARENT);
        shadowColor = a.getColor(R.styleable.CircleShadowImageView_csiv_shadow_color, 0xcc000000);
        a.recycle();
        initView();
    }


    /**
     * 绘制 阴影
     */
    private void applyShadow() {

        // Set before setPadding below, because setPadding re-enters updateLayout and this flag
        // stops that nested call from applying the shadow a second time while it recomputes the
        // circle for the new padding.
        shadowApplied = true;
        //默认阴影的宽度
        shadowRadius = (int) elevation;

        //创建椭圆图形，有阴影效果，如果是圆形时即为高N/2的圆
        ShadowOvalShape shadowOvalShape = new ShadowOvalShape(shadowRadius);
        //利用该图形创建drawable
        ShapeDrawable shapeDrawable = new ShapeDrawable(shadowOvalShape);
        //填充画笔
        shapeDrawable.getPaint().setAntiAlias(true);
        //设置响应层  //需要将getPaint画笔设置 因为该画笔会和drawable中画笔相绑定
        setLayerType(View.LAYER_TYPE_SOFTWARE, shapeDrawable.getPaint());
        //添加阴影效果，半径
        shapeDrawable.getPaint().setShadowLayer(shadowRadius, xOffset, yOffset, shadowColor);
        // Equal padding on all sides shrinks the circle by shadowRadius so the blur has room
        // inside the view; elevation 10 on a 200 px view leaves 180 px before the offsets are
        // subtracted.
        setPadding(shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        //设置背景drawable
        ViewCompat.setBackground(this, shapeDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //椭圆图形  高/2 为半径
    private class ShadowOvalShape extends OvalShape {


        /**
         * This writes the enclosing view's shadowRadius field, not a field of the shape.
         */
        ShadowOvalShape(int radius) {
            //设置阴影半径
            shadowRadius = radius;
        }

        @Override
        protected void onResize(float width, float height) {
            super.onResize(width, height);
        }

        //通过画笔绘制出该图形轮廓
        @Override
        public void draw(Canvas canvas, Paint paint) {
            //画笔重置
            paint.setAntiAlias(true); //抗锯齿
            // The colour is forced to white on every draw; the shadow layer set in applyShadow on
            // this same paint casts the shadow around this disc, which is drawn as the background
            // behind the image.
            paint.setColor(Color.WHITE); //背景色
            //半径为圆形区域宽度的一半减去密度
            float radius = Math.min(circleWidth, circleHeight) / 2 - density;
            //绘制圆的坐标点
            float centerX = CircleShadowImageView.this.centerX;
            float centerY = CircleShadowImageView.this.centerY;
            // Draws at the outer circle's centre. The radius uses integer halving first:
            // a shorter side of 101 at density 2 gives 50 - 2 = 48.
            canvas.drawCircle(centerX, centerY, radius, paint);
        }

    }

    /**
     * 判断是否支持阴影高度
     */
    private boolean supportsElevation() {
        return false;
    }

    /**
     * @param elevation 阴影深度，0 表示去掉阴影
     */
    public void setShadow(int elevation) {
        //如果阴影大小为0则不显示阴影效果
        if (elevation == 0) {
            if (supportsElevation()) {
                ViewCompat.setElevation(this, 0.0f);
            } else {
                //设置空背景（可以用来去掉之间的阴影）
                setBackground(null);
                this.elevation = 0.0f;
                // Layer type and padding are reset only if a shadow was applied; resetting padding
                // runs updateLayout, which with elevation now 0 does not add the shadow back.
                if (shadowApplied) {
                    shadowApplied = false;
                    setLayerType(View.LAYER_TYPE_NONE, null);
                    setPadding(0, 0, 0, 0);
                }
            }
        } else {
            //设置深度
            this.elevation = (float) elevation;
            //将阴影设置关闭，调用更新控件方法，会根据是否阴影设置进行阴影绘制。
            shadowApplied = false;
            // Clearing shadowApplied first makes updateLayout rebuild the shadow with the new
            // elevation even when one was already applied.
            updateLayout();
        }

    }

    /**
     * 在onSizeChanged（）时调用，在开始测量View前的所有操作都无效
     */
    private void updateLayout() {
        // Calls made before initView only record pendingUpdate; initView replays the update once.
        if (!layoutReady) {
            pendingUpdate = true; //初始化完成后再执行
            return;
        }
        //如果宽和高都为0
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        //画笔
        bitmapPaint.setAntiAlias(true);
        //边框画笔
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        // viewWidth and viewHeight are the size of the off-screen bitmap in onDraw, which
        // updateShaderMatrix scales into innerRect.
        viewHeight = getHeight();
        viewWidth = getWidth();

        //有阴影的圆形大小
        circleRect.set(calculateCircleRect());

        /**
         * 根据边框宽度以及总圆高度和宽度计算半径，取最小值
         */
        borderRadius = Math.min((circleRect.height() - borderWidth) / 2.0f, (circleRect.width() - borderWidth) / 2.0f);

        // With overlay off the image shrinks inside the ring: a 178 px circleRect with borderWidth
        // 4 is inset by 6 per side to 166 px, so drawRadius is 83, while the ring sits at radius
        // (178 - 4) / 2 = 87 and its 4 px stroke spans 85 to 89.
        innerRect.set(circleRect);
        //内部矩形
        if (!borderOverlay && borderWidth > 0) {
            //内圆边框加粗
            innerRect.inset(borderWidth + 2f, borderWidth + 2f);
        }

        //计算内圆的半径
        drawRadius = (Math.min(innerRect.height() / 2.0f, innerRect.width() / 2.0f));
        //滤镜和矩阵更新
        updateColorFilter();
        // Depends on innerRect, viewWidth and viewHeight having been computed above.
        updateShaderMatrix();
        //设置阴影效果
        if (elevation != 0 && !shadowApplied) {
            // applyShadow changes padding, which triggers a nested updateLayout that recomputes
            // the geometry with the shadow padding before this call returns.
            applyShadow();
        }
        //重绘
        invalidate();
    }

    /**
     * 计算有阴影的圆
     */
    private RectF calculateCircleRect() {
        // xOffset and yOffset are subtracted so the shifted shadow stays inside the view; a 200 x
        // 200 view with padding 10, xOffset 1.6 and yOffset 2 gives circleWidth (int) 178.4 = 178,
        // circleHeight 178, a rect from (10,10) to (188,188) and centre (99,99).
        circleWidth = (int) (getWidth() - getPaddingLeft() - getPaddingRight() - xOffset);
        circleHeight = (int) (getHeight() - getPaddingTop() - getPaddingBottom() - yOffset);
        // A non-square area centres the shorter side along the longer one: 300 x 200 without
        // padding or offsets gives margins 50 and 0, rect (50,0)-(250,200) and centre (150,100).
        int shorterSide = Math.min(circleWidth, circleHeight);
        //边距
        float horizontalMargin = getPaddingLeft() + (circleWidth - shorterSide) / 2.0f;
        //边距
        float verticalMargin = getPaddingTop() + (circleHeight - shorterSide) / 2.0f;
        //圆的中心坐标
        centerX = horizontalMargin + shorterSide / 2;
        // shorterSide / 2 is integer division, so an odd side of 101 puts the centre at 50 instead
        // of the rect's true centre 50.5.
        centerY = verticalMargin + shorterSide / 2;
        return new RectF(horizontalMargin, verticalMargin, horizontalMargin + shorterSide, verticalMargin + shorterSide);
    }

    /**
     * 更新图形矩阵
     */
    private void updateShaderMatrix() {
        //初始化图形矩阵
        shaderMatrix.set(null);

        float scale;
        float dx = 0;
        float dy = 0;
        // dx dy 需要偏移的值  计算方法原理见protected void onSizeChanged(int w, int h, int oldw, int oldh)中绘制原理
        if (viewWidth * innerRect.height() > innerRect.width() * viewHeight) {
            scale = innerRect.height() / (float) viewHeight;
            // The translation then adds innerRect.left after rounding with (int)(dx + 0.5f), which
            // truncates toward zero, so -50 becomes (int)(-49.5) = -49.
            dx = (innerRect.width() - viewWidth * scale) * 0.5f;
        } else {
            scale = innerRect.width() / (float) viewWidth;
            dy = (innerRect.height() - viewHeight * scale) * 0.5f;
        }
        //设置宽窄比例
        shaderMatrix.setScale(scale, scale);
        //设置位移
        shaderMatrix.postTranslate((int) (dx + 0.5f) + innerRect.left, (int) (dy + 0.5f) + innerRect.top);
    }

    @Override
    public ScaleType getScaleType() {
        return FORCED_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP itself is accepted but ignored here; initView already set it on the
        // superclass.
        if (scaleType != FORCED_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // false is accepted but not forwarded to the superclass.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    //绘制内圆填充色、图片和边框，取消圆形裁剪时按普通ImageView绘制
    @Override
    protected void onDraw(Canvas canvas) {
        // With the circle disabled the image is drawn as a plain ImageView, with no fill, border
        // or circular clip.
        if (disableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }

        //设置了内圆填充颜色
        if (fillColor != Color.TRANSPARENT) {
            //画出内圆
            canvas.drawCircle(innerRect.centerX(), innerRect.centerY(), drawRadius + borderWidth, fillPaint);
        }
        // The image is drawn at the view's size, then shaderMatrix scales it into the inner circle.
        if (getWidth() > 0 && getHeight() > 0) {
            // A fresh bitmap is allocated on each draw; CLAMP extends its edge pixels wherever the
            // circle reaches past the mapped bitmap.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), BITMAP_CONFIG);
            super.onDraw(new Canvas(bitmap));
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            canvas.drawCircle(innerRect.centerX(), innerRect.centerY(), drawRadius, bitmapPaint);
        }
        //画出边框
        if (borderWidth > 0) {
            // Drawn last so the ring covers the edge of the image and the fill disc; its stroke is
            // centred on borderRadius.
            canvas.drawCircle(circleRect.centerX(), circleRect.centerY(), borderRadius, borderPaint);
        }
    }


    //第一步绘制图片位置和大小，onSizeChanged(int w, int h, int oldw, int oldh)

    /**
     * 对于图片绘制来说，x，y坐标都是相对于上一步画布坐标系的位置，如：
     * 第一次画了 0,0,100,100的矩形，画布坐标系矩形左上角为（0，0） xy轴正方形正方向
     * mCanvas.translate(50, 50),绘制坐标系将对应移动该便宜距离，但是由于画布坐标系
     * 也平移了该距离，所以向右向下 +50
     * mCanvas.scale(2, 2),绘制坐标系按照原始基准点 放大两倍，画布坐标系也按照该基准点放大两倍
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change recomputes circles, radii and the shader matrix before the next draw.
        updateLayout();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding changes, including those made by applyShadow and setShadow(0), resize the
        // circle, so layout is recomputed.
        super.setPadding(left, top, right, bottom);
        updateLayout();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateLayout();
    }

    /**
     * Return the color of the border.
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Set the color of the border.
     *
     * @param borderColor The color of the border.
     */
    public void setBorderColor(@ColorInt int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        // Only the paint colour changes, so no relayout is needed; setBorderWidth, by contrast,
        // calls updateLayout because both radii depend on the width.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * Set the color of the border based on a color resource.
     */
    @Deprecated
    public void setBorderColorResource(@ColorRes int borderColorRes) {
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    /**
     * Return the color drawn behind the circle-shaped ImageView.
     */
    @Deprecated
    public int getFillColor() {
        return fillColor;
    }

    /**
     * Set a color to be drawn behind the circle-shaped ImageView.
     *
     * @param fillColor The fill color, must be a valid color value.
     */
    @Deprecated
    public void setFillColor(@ColorInt int fillColor) {
        if (fillColor == this.fillColor) {
            return;
        }

        this.fillColor = fillColor;
        // The fill disc is drawn only while this colour is not TRANSPARENT.
        fillPaint.setColor(fillColor);
        invalidate();
    }

    /**
     * Set a color to be drawn behind the circle-shaped ImageView. from a resource ID.
     */
    @Deprecated
    public void setFillColorResource(@ColorRes int fillColorRes) {
        setFillColor(getContext().getResources().getColor(fillColorRes));
    }

    /**
     * Return the width of the border.
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Set the width of the border.
     *
     * @param borderWidth The width of the border in pixels.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateLayout();
    }

    /**
     * Set whether the border should be overlaid on the internalImageView.
     *
     * @param borderOverlay If true, the border will be overlaid on the internalImageView.
     */
    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        // Overlay decides whether innerRect is inset, so the image radius and shader matrix must
        // be recomputed.
        this.borderOverlay = borderOverlay;
        updateLayout();
    }

    /**
     * Set whether the circular transformation should be disabled.
     *
     * @param disableCircularTransform If true, circular transformation will be completely disabled.
     */
    public void setDisableCircularTransformation(boolean disableCircularTransform) {
        if (disableCircularTransformation == disableCircularTransform) {
            return;
        }

        disableCircularTransformation = disableCircularTransform;
        refreshImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        refreshImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        refreshImage();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        refreshImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        refreshImage();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (cf == colorFilter) {
            return;
        }

        // The filter is kept here rather than passed to the superclass and is applied to
        // bitmapPaint, so it tints the circular image as it is painted through the shader;
        // getColorFilter returns this stored value.
        colorFilter = cf;
        updateColorFilter();
        invalidate();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    private void updateColorFilter() {
        // bitmapPaint is still null if this runs during the superclass constructor, because field
        // initializers run only after it returns.
        if (bitmapPaint != null)
            bitmapPaint.setColorFilter(colorFilter);
    }

    /**
     * init API adaptation Params
     */
    private void initView() {

        // super is called because this class's setScaleType does not forward to the superclass.
        super.setScaleType(FORCED_SCALE_TYPE);
        // From here on updateLayout does real work; a request recorded earlier in pendingUpdate is
        // replayed just below.
        layoutReady = true;

        //如果是5.0以上版本设置圆形轮廓
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The outline follows circleRect so outline-based shadows and clipping are round
            // rather than the view's rectangle.
            setOutlineProvider(new RoundOutlineProvider());
        }

        if (pendingUpdate) {
            updateLayout();
            pendingUpdate = false;
        }
    }

    private void refreshImage() {
    }

    //使用窗体内置圆形遮罩版本
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class RoundOutlineProvider extends ViewOutlineProvider {

        @Override
        public void getOutline(View view, Outline outline) {
            //绘制圆形遮罩层
            Rect bound = new Rect();
            // roundOut floors left and top and ceils right and bottom; a corner radius of half the
            // width turns the square into a circle.
            circleRect.roundOut(bound);
            outline.setRoundRect(bound, bound.width() / 2.0f);
        }
    }

}
