/*
 * Draws the image as a circle. onDraw gets a bitmap from toBitmap and wraps it in a clamped
 * BitmapShader on a shared paint. It then places the bitmap with a center-crop matrix and fills
 * the largest circle centred in the padded content area. The shader is rebuilt only when the
 * bitmap object changes, and toBitmap forces that on each repaint of its reusable cache bitmap.
 */
package com.sytenia.mobile.common.view.meg7.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片控件（头像用）：图片按 centerCrop 缩放后裁成内容区内最大的圆，边缘抗锯齿。
 * 用 BitmapShader 绘制，硬件加速下也有效；非位图的 Drawable 先画到缓存位图上再裁。
 */
public class CustomShapeImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Matrix mShaderMatrix = new Matrix();
	/** 当前着色器对应的位图，变化时才重建着色器 */
	private Bitmap mShaderBitmap;
	/** 非 BitmapDrawable 的绘制缓存 */
	private Bitmap mCacheBitmap;
	private Canvas mCacheCanvas;

	public CustomShapeImageView(Context context) {
		super(context);
	}

	public CustomShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomShapeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * super.onDraw is never called, so scaleType and the image matrix have no effect. Nothing is
	 * drawn until the view has a content size and a drawable.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable, width, height);
		if (bitmap == null) {
			return;
		}
		if (bitmap != mShaderBitmap) {
			mShaderBitmap = bitmap;
			mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		// centerCrop：短边铺满，居中
		float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		// Example: a 100×100 content area and a 200×100 bitmap give scale max(0.5, 1) = 1 and an x
		// offset of -50 px, cropping 50 px from each side.
		mShaderMatrix.setScale(scale, scale);
		mShaderMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
				getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
		mPaint.getShader().setLocalMatrix(mShaderMatrix);
		canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
				Math.min(width, height) / 2f, mPaint);
	}

	/** 取出 Drawable 的位图；不是位图的（占位色、渐变动画等）每次重画到缓存位图上 */
	private Bitmap toBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size, such as plain colours, are drawn at the content
		// size.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		// The cache bitmap is reused while the size stays the same, and erased to transparent
		// before each redraw.
		if (mCacheBitmap == null || mCacheBitmap.getWidth() != w || mCacheBitmap.getHeight() != h) {
			mCacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCacheCanvas = new Canvas(mCacheBitmap);
		}
		mCacheBitmap.eraseColor(0);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(mCacheCanvas);
		// 缓存位图内容变了，着色器要重建（硬件加速会缓存位图纹理）
		mShaderBitmap = null;
		return mCacheBitmap;
	}
}
