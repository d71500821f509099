/*
 * Row helper attached as the tag of each inflated row view. get either inflates a new row or
 * reuses the holder found on a recycled view, updating its position. Child views are looked up by
 * id once and cached in mViews. Setters return the holder so calls can be chained. Images load
 * through the shared ImageLoader when it is initialised, with a down-sampled local decode as the
 * fallback.
 */
package com.sytenia.mobile.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 通用 ViewHolder：挂在行视图的 tag 上，缓存 findViewById 的结果，行视图复用时一起复用。
 */
public class CommonViewHolder {

	/** 已查找过的子控件，key 为控件 id */
	private final SparseArray<View> mViews;
	private final View mConvertView;
	private int mPosition;

	private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mViews = new SparseArray<View>();
		this.mPosition = position;
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		this.mConvertView.setTag(this);
	}

	/**
	 * 取得一行的 ViewHolder：convertView 为空（或不是本类创建的）时新建布局，否则复用并更新行号
	 */
	public static CommonViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		// A recycled view whose tag is something else is not reused; a fresh row is inflated
		// instead.
		if (convertView == null || !(convertView.getTag() instanceof CommonViewHolder)) {
			return new CommonViewHolder(context, parent, layoutId, position);
		}
		CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	/**
	 * 按 id 取子控件，第一次查找后缓存
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// An id that is not found is stored as null, so the next lookup searches again.
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/** 当前绑定的行号 */
	public int getPosition() {
		return mPosition;
	}

	/**
	 * 设置 TextView 的文字
	 */
	public CommonViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * 按地址给 ImageView 加载图片；没有协议头的地址当作本地文件路径。
	 * ImageLoader 未初始化时，本地文件直接缩小解码显示。
	 */
	public CommonViewHolder setImageByUrlId(int viewId, String url) {
		ImageView view = getView(viewId);
		if (url == null) {
			view.setImageDrawable(null);
			return this;
		}
		boolean isFile = !url.contains("://");
		String uri = isFile ? "file://" + url : url;
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(uri, view);
		} else if (isFile) {
			view.setImageBitmap(decodeSampled(url, 240));
		}
		return this;
	}

	/** 按目标边长缩小解码本地图片，避免大图占满内存 */
	private static Bitmap decodeSampled(String path, int reqSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample size while both halved sides stay at or above reqSize. For example,
		// 2000x1500 with reqSize 240 stops at 4 and decodes as 500x375.
		while (opts.outWidth / (sample * 2) >= reqSize && opts.outHeight / (sample * 2) >= reqSize) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
