/*
 * Binds each custom-plan record to a list row that has three stage tabs, a text panel and a rating
 * panel, and lets the user submit a score for the plan. convert works out the stage from whether
 * the record's view has an id and a mark, colours the tabs, fills the panels, then wires click
 * handlers that switch panels and send the rating. The constructor registers the adapter on the
 * global event bus, and onEvent picks out replies by this adapter's HttpService and the
 * "/srdz/addMark" path. The row position and score are stored in fields when Submit is tapped, so
 * the reply, which arrives later, can write the mark into the matching record and redraw the list.
 */
package com.sytenia.mobile.activity.mainFragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytenia.mobile.R;
import com.sytenia.mobile.common.adapter.CommonAdapter;
import com.sytenia.mobile.common.adapter.CommonViewHolder;
import com.sytenia.mobile.common.util.ImageLoaderTool;
import com.sytenia.mobile.common.util.Utils;
import com.sytenia.mobile.common.view.eventBus.EventCache;
import com.sytenia.mobile.config.Config;
import com.sytenia.mobile.httpclient.XhlResultPack;
import com.sytenia.mobile.httpclient.http.HttpService;
import com.sytenia.mobile.httpclient.request.PlanReq;
import com.sytenia.mobile.httpclient.response.SrdzListRes;

import java.util.List;

public class PersonalTailorInfoAdapter extends CommonAdapter<SrdzListRes> {
	/**
	 * Each adapter has its own HttpService so that Match in onEvent only accepts replies to
	 * requests this adapter sent.
	 */
	HttpService httpService = new HttpService();
	/**
	 * Written on submit and read in onEvent; only the latest submission is held, so a second
	 * submit before the first reply replaces both values.
	 */
	int position;
	float rating;

	public PersonalTailorInfoAdapter(Context context, List<SrdzListRes> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		// Without this registration onEvent is never called, and a submitted mark would not reach
		// the local record.
		EventCache.eventOverAll.register(this);
	}

	@Override
	public void convert(final CommonViewHolder helper, final SrdzListRes item, ViewGroup parent) {
		ImageView img_icon = helper.getView(R.id.img_icon);
		TextView tv_state = helper.getView(R.id.tv_state);
		helper.setText(R.id.tv_name, item.getView().getWi_c_cp());
		helper.setText(R.id.tv_locat, item.getView().getWi_a_add());
		helper.setText(R.id.tv_time, item.getView().getWi_addtime());
		final LinearLayout ll_copies = helper.getView(R.id.ll_copies);
		final LinearLayout ll_score = helper.getView(R.id.ll_score);
		final LinearLayout ll_bottom = helper.getView(R.id.ll_bottom);
		LinearLayout ll_click = helper.getView(R.id.ll_click);

		final TextView tv_frist = helper.getView(R.id.tv_frist);
		final TextView tv_second = helper.getView(R.id.tv_second);
		final TextView tv_thred = helper.getView(R.id.tv_thred);
		final TextView tv_submit = helper.getView(R.id.tv_submit);
		final RatingBar ratingbar = helper.getView(R.id.ratingbar);

		final TextView tv_title = helper.getView(R.id.tv_title);
		final TextView tv_content = helper.getView(R.id.tv_content);
		final LinearLayout ll_arrow = helper.getView(R.id.ll_arrow);

		// A null view id means only the first stage exists; no stage indicators are highlighted.
		// A recycled row is put back to the layout's state (grey stages, score panel hidden, an
		// empty rating that can be submitted) before this item's stage is shown.
		if (item.getView().getId() == null) {
			tv_second.setBackgroundResource(R.color.simple_grey);
			tv_thred.setBackgroundResource(R.color.simple_grey);
			ll_score.setVisibility(View.GONE);
			ll_copies.setVisibility(View.VISIBLE);
			tv_title.setText(item.getTitle1());
			tv_content.setText(item.getContent1());
		} else {
			// Second stage, with a plan id but no mark: the rating bar is reset to 0 and enabled
			// so a recycled row that showed a rated item starts empty.
			if (item.getView().getMark() == null) {
				tv_second.setBackgroundResource(R.drawable.icon_red);
				tv_thred.setBackgroundResource(R.color.simple_grey);
				ratingbar.setRating(0);
				ratingbar.setEnabled(true);
				tv_submit.setVisibility(View.VISIBLE);
				tv_title.setText(item.getTitle2());
				tv_content.setText(item.getContent2());
			} else {
				if (item.getView().getMark() != null) {
					tv_second.setBackgroundResource(R.drawable.icon_red);
					tv_thred.setBackgroundResource(R.drawable.icon_red);
					// The mark is a string parsed to stars, e.g. "4.0" stored by onEvent shows 4
					// stars; a non-numeric mark makes parseFloat throw NumberFormatException.
					ratingbar.setRating(Float.parseFloat(item.getView().getMark()));
					ratingbar.setEnabled(false);
					tv_submit.setVisibility(View.GONE);
				}
				// A rated item opens on the score panel instead of the text panel.
				ll_score.setVisibility(View.VISIBLE);
				ll_copies.setVisibility(View.GONE);
			}
		}

		// The status text depends only on whether weburl is set, not on the stage chosen above.
		if (item.getView().getWeburl() != null) {
			tv_state.setText("专属方案已提供");
		} else {
			tv_state.setText("专属方案拟定中");
		}

		// isShown is true only when the bottom area and its ancestors are visible; the arrow goes
		// INVISIBLE, not GONE, so it keeps its space in the layout.
		ll_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ll_bottom.isShown()) {
					ll_bottom.setVisibility(View.GONE);
					ll_arrow.setVisibility(View.INVISIBLE);
				} else {
					ll_bottom.setVisibility(View.VISIBLE);
					ll_arrow.setVisibility(View.VISIBLE);
				}
			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A rating of 0 counts as not rated, so only a toast appears and nothing is sent.
				if (ratingbar.getRating() == 0) {
					Utils.showTextToast(mContext, "请为此次订制评分");
				} else {
					// The position is read at click time from the holder, so it matches the row as
					// currently bound.
					position = helper.getPosition();
					rating = ratingbar.getRating();
					// The score is sent as a float string, e.g. 3.5 becomes "3.5".
					httpService.ANDROID_URL_ADDMARK(mContext, new PlanReq(item.getView().getId(), ratingbar.getRating() + ""));
				}
			}
		});

		// The first tab shows the stage-one texts whatever stage the item is in.
		tv_frist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_score.setVisibility(View.GONE);
				ll_copies.setVisibility(View.VISIBLE);
				tv_title.setText(item.getTitle1());
				tv_content.setText(item.getContent1());
			}
		});

		tv_second.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the view has no id the second and third tabs do nothing, so a stage-one
				// row cannot switch to later panels.
				if (item.getView().getId() != null) {
					ll_score.setVisibility(View.GONE);
					ll_copies.setVisibility(View.VISIBLE);
					tv_title.setText(item.getTitle2());
					tv_content.setText(item.getContent2());
				}
			}
		});

		tv_thred.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.getView().getId() != null) {
					ll_score.setVisibility(View.VISIBLE);
					ll_copies.setVisibility(View.GONE);
					// Submit is offered only while the item has no mark yet.
					if (item.getView().getMark() == null) {
						tv_submit.setVisibility(View.VISIBLE);
					} else {
						tv_submit.setVisibility(View.GONE);
					}
				}
			}
		});

		// The stored image path is relative and is appended to Config.BASE_URL; with no image path
		// the ImageView is left as it was.
		if (item.getView().getImgurl() != null)
			ImageLoaderTool.imageLoader.displayImage(Config.BASE_URL + item.getView().getImgurl(), img_icon, ImageLoaderTool.options);
	}

	/**
	 * On success the score is stored as a string, e.g. 4.0 becomes "4.0", and notifyDataSetChanged
	 * re-runs convert, which now takes the rated branch, disabling the bar and hiding Submit; on
	 * failure the server's message is shown.
	 */
	public void onEvent(XhlResultPack acyMsg) {
		if (acyMsg.Match(httpService, "/srdz/addMark")) {
			if (acyMsg.Success()) {
				mDatas.get(position).getView().setMark(rating + "");
				this.notifyDataSetChanged();
				Utils.showTextToast(mContext, mContext.getString(R.string.submit_success));
			} else {
				Utils.showTextToast(mContext, acyMsg.getMessage());
			}
		}
	}

}
