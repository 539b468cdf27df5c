/*
 * Shows a private copy of Shequ's posts in the timeline list, at most maxCount rows at a time, so
 * ShequFooterClickListener can page through the copy by raising maxCount. Each row displays the
 * fields of one AppInfo and carries it as its tag. A click puts that post's getValue1 into Appdata
 * as status text and starts Pinglun.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanbevia.config.AppInfo;
import com.ui.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The community posts, maxCount of them shown; a post's click opens its comments.
 */
public final class ShequAdapter extends ArrayAdapter implements View.OnClickListener
{
	final Shequ shequ;
	private Activity activity;
	final List posts;
	/**
	 * Starts at 5 rows; getCount never reports more rows than the list holds.
	 */
	public int maxCount = 5;

	public ShequAdapter(Shequ paramShequ, List paramList, Activity paramActivity)
	{
		// The loading thread empties and refills Shequ's list: the adapter shows its own copy.
		this(paramShequ, paramActivity, paramList == null ? new ArrayList() : new ArrayList(paramList));
	}

	private ShequAdapter(Shequ paramShequ, Activity paramActivity, List paramPosts)
	{
		// The same copied list goes to ArrayAdapter and to posts, so both work on one list.
		super(paramActivity, R.layout.timelineitem, paramPosts);
		this.shequ = paramShequ;
		this.posts = paramPosts;
		this.activity = paramActivity;
	}

	@Override
	public final int getCount()
	{
		// With 12 posts and maxCount 5, 5 rows show; with 3 posts, 3 rows show.
		return Math.min(this.posts.size(), this.maxCount);
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		AppInfo info = (AppInfo)this.posts.get(paramInt);
		// A recycled row has every field set again below, so nothing from the previous post
		// remains.
		if (paramView == null)
			paramView = this.activity.getLayoutInflater().inflate(R.layout.timelineitem, null);
		((RemoteImageView)paramView.findViewById(R.id.img_avatar)).setImageUrl("http://www.parenting-site.example/" + info.getValue5());
		((TextView)paramView.findViewById(R.id.text_username)).setText(info.getValue6());
		((TextView)paramView.findViewById(R.id.text_content)).setText(info.getValue2());
		((RemoteImageView)paramView.findViewById(R.id.img_picture)).setImageUrl("http://www.parenting-site.example/" + info.getValue3());
		((TextView)paramView.findViewById(R.id.text_baby)).setText(info.getValue7() + " " + info.getValue8());
		((TextView)paramView.findViewById(R.id.text_claps)).setText("顶 " + info.getValue4());
		((TextView)paramView.findViewById(R.id.text_comments)).setText("评论 " + info.getValue12());
		// The tag lets onClick find the post without tracking its position.
		paramView.setTag(info);
		paramView.setOnClickListener(this);
		return paramView;
	}

	// 打开这篇文章的评论
	public final void onClick(View paramView)
	{
		Appdata.getAppInstance().setStatusText(((AppInfo)paramView.getTag()).getValue1());
		Pinglun.start(this.activity);
	}
}
