/*
 * Marks the third tab active and resets the others, then reloads with the first 20 posts for
 * Shequ.userId through a new handler and load thread.
 */
package com.lanbevia.android;

import android.view.View;
import android.widget.ImageView;

final class ShequTab3Listener implements View.OnClickListener {
	final Shequ shequ;
	private final ImageView b1, b2, b3;

	ShequTab3Listener(Shequ shequ, ImageView tab1, ImageView tab2, ImageView tab3) {
		this.shequ = shequ;
		b1 = tab1;
		b2 = tab2;
		b3 = tab3;
	}

	// 当前用户的文章
	public final void onClick(View view) {
		b1.setImageResource(R.drawable.sq_r2_c2);
		b2.setImageResource(R.drawable.sq_r2_c3);
		b3.setImageResource(R.drawable.sq_r2_c4_a);
		// userId is read at click time, so a later change takes effect only on the next tap.
		shequ.url = "http://www.parenting.example/api/statuses/lama_posts?page=1&per_page=20&user_id=" + shequ.userId;
		shequ.loadingLayout.setVisibility(View.VISIBLE);
		shequ.loadHandler = new ShequHandler(shequ);
		new ShequLoadThread(shequ).start();
	}
}
