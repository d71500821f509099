/*
 * Lets the user pick images for a post. A worker thread lists the device's jpeg and png images
 * from external media, then a Handler binds them to a grid on the main thread. The adapter reports
 * the selection count through a callback, and tv_finish returns the selected entities with result
 * code 1.
 */
package com.sytenia.mobile.activity.mainFragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenia.mobile.R;
import com.sytenia.mobile.activity.base.BaseFragmentActivity;
import com.sytenia.mobile.activity.mainFragment.adapter.BlogImgAdapter;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.entity.blog.BlogImgEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlogImgActivity extends BaseFragmentActivity {

	GridView gridView;
	BlogImgAdapter adapter;
	TextView tv_finish, tv_num;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_blogimg);
		super.onCreate(savedInstanceState);
		// 加载数据
		getImages();
	}

	/** 数据加载完成，主线程更新数据 */
	private void data2View() {
		// Reached only after the scan, so list is never null here.
		if (list.size() == 0) {
			Utils.showTextToast(this, "暂未发现图片");
		} else {
			adapter = new BlogImgAdapter(BlogImgActivity.this
					.getApplicationContext(), list, R.layout.blogimg_gridviewitem,new BlogImgAdapter.CallNum() {//回调
				@Override
				public void callNum(int numImg) {
					// Shows how many images are currently selected.
					tv_num.setText(numImg+"");
				}
			});
			gridView.setAdapter(adapter);
		}
	}

	private List<BlogImgEntity> list;

	/**
	 * 利用ContentProvider扫描手机中的图片，扫描在子线程中进行
	 */
	private void getImages() {
		// Without mounted storage no scan runs, list stays null and no adapter is made, which the
		// tv_finish check covers.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The query below keeps only jpeg and png rows, ordered by DATE_MODIFIED with no
				// direction given, which SQL treats as ascending, so the oldest images come first.
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = BlogImgActivity.this
						.getContentResolver();

				// 只查询jpeg和png的图片
				Cursor mCursor = mContentResolver.query(mImageUri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? or "
								+ MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[] { "image/jpeg", "image/png" },
						MediaStore.Images.Media.DATE_MODIFIED);
				// Assigned on the worker thread before the message is sent, so data2View sees the
				// finished list.
				list = new ArrayList<BlogImgEntity>();

				while (mCursor.moveToNext()) {
					// 获取图片的路径
					String path = mCursor.getString(mCursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					BlogImgEntity item=new BlogImgEntity();
					item.setFilePath(path);
					item.setSelectState(false);
					list.add(item);
				}
				mCursor.close();
				// The message value is never checked; any message to mHandler rebinds the grid.
				mHandler.sendEmptyMessage(0x0110);
			}
		}).start();

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 为View绑定数据
			data2View();
		}
	};

	@Override
	public void onClick(View v) {
		if (intent == null)
			intent = new Intent();
		switch (v.getId()) {
			case R.id.tv_finish:
				// 没有图片时 adapter 未创建
				if(adapter==null||adapter.getmSelectedImage().size()==0){
					Utils.showTextToast(this, "您还没有选择要发布的图片");
				}else{
					// The selection is cast to Serializable for the extra, and BlogActivity reads
					// it back under the same key.
					intent.putExtra("list", (Serializable)adapter.getmSelectedImage());
					setResult(1, intent);
					finish();
				}
				break;

			default:
				break;
		}
	}


	@Override
	protected void initView() {
		gridView = (GridView) findViewById(R.id.gridView);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_finish = (TextView) findViewById(R.id.tv_finish);

	}

	@Override
	protected void setListeners() {
		tv_finish.setOnClickListener(this);

	}

}
