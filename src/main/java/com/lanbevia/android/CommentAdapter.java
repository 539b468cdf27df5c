/*
 * Binds comment records to list rows, showing at most maxCount of them. Each row's avatar, author
 * name, relative time and text come from an AppInfo element of the list given by Pinglun. Views
 * are reused through a CommentViewHolder stored in the row's tag, so the findViewById lookups run
 * only when a row is first inflated.
 */
package com.lanbevia.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.util.AppUtils;
import com.lanbevia.config.AppInfo;
import com.ui.RemoteImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class CommentAdapter extends ArrayAdapter
{
	final Pinglun pinglun;
	private Activity activity;
	private List comments;
	/**
	 * Row cap; getCount never reports more than this, however long the list is.
	 */
	public int maxCount = 5;
	final int viewTypeCount = 1;

	public CommentAdapter(Pinglun paramPinglun, List paramList, Activity paramActivity)
	{
		// Rows are inflated from commentitem in getView, so the layout passed here is not used for
		// them.
		super(paramActivity, R.layout.timelineitem, paramList);
		this.pinglun = paramPinglun;
		this.comments = paramList;
		this.activity = paramActivity;
	}

	/**
	 * Example: 12 comments give min(12, 5) = 5 rows, 3 give 3, and a null list gives 0; dividing
	 * by viewTypeCount 1 leaves the number unchanged.
	 */
	@Override
	public final int getCount()
	{
		int i = 0;
		if (this.comments != null)
		{
			int j;
			if (this.comments.size() > this.maxCount)
				j = this.maxCount;
			else
			{
				j = this.comments.size();
			}
			if (j != 0)
				i = j / this.viewTypeCount;
		}
		return i;
	}

	@Override
	public final Object getItem(int paramInt)
	{
		// Reads the full list, not the capped view of it, so indexes stay the same as the list's
		// own.
		return this.comments.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		AppInfo localAppInfo = (AppInfo)this.comments.get(paramInt);
		CommentViewHolder localTimeLineItemViewHolder;
		// A fresh row gets a holder filled with its child views and saved as its tag; a recycled
		// row reuses the holder.
		if (paramView == null)
		{
			localTimeLineItemViewHolder = new CommentViewHolder(this);
			paramView = this.activity.getLayoutInflater().inflate(R.layout.commentitem, null);
			localTimeLineItemViewHolder.avatar = ((RemoteImageView)paramView.findViewById(R.id.img_avatar));
			localTimeLineItemViewHolder.username = ((TextView)paramView.findViewById(R.id.text_username));
			localTimeLineItemViewHolder.time = ((TextView)paramView.findViewById(R.id.text_time));
			localTimeLineItemViewHolder.content = ((TextView)paramView.findViewById(R.id.text_content));
			paramView.setTag(localTimeLineItemViewHolder);
		}
		else
		{
			localTimeLineItemViewHolder = (CommentViewHolder)paramView.getTag();
		}
		// The avatar path from getValue5 is appended to a fixed site prefix.
		localTimeLineItemViewHolder.avatar.setImageUrl("http://www.parenting-site.example/" + localAppInfo.getValue5());
		localTimeLineItemViewHolder.username.setText(localAppInfo.getValue6());
		String createdAt = localAppInfo.getValue9();
		// getValue9 holds an ISO-style timestamp; the T separator becomes a space to match the
		// pattern below.
		String dateTime = createdAt.replace("T", " ");
		// the offset's colon dropped, so that Z reads +hhmm
		String zonedTime = dateTime.substring(0, dateTime.lastIndexOf(":")) + dateTime.substring(dateTime.lastIndexOf(":") + 1);
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
		Date localDate = null;
		try
		{
			localDate = localSimpleDateFormat.parse(zonedTime);
		}
		catch (ParseException localParseException)
		{
			localParseException.printStackTrace();
		}
		long time = localDate.getTime();
		// The parsed instant in milliseconds is handed to AppUtils.formatTime for display.
		localTimeLineItemViewHolder.time.setText(AppUtils.formatTime(time));
		localTimeLineItemViewHolder.content.setText(localAppInfo.getValue2());
		return paramView;
	}
}
