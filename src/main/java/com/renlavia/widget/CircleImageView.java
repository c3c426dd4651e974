/*
 * A NetworkImageView drawn through a circular clip: every draw rebuilds a circle centred in the
 * view, with radius half the shorter side, and the normal image drawing then fills only inside it.
 */
package com.renlavia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆形头像：把持有的图片裁成圆形显示，可用网络地址、Bitmap 或资源设置
 */
public class CircleImageView extends NetworkImageView {
	private final Path circle = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// 没设置过网络地址时跳过 NetworkImageView 的加载，否则 setImageBitmap/setImageResource 设的图会被清掉
		if (getImageURL() != null) {
			super.onLayout(changed, left, top, right, bottom);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circle.reset();
		// E.g. a 200x120 view gets centre (100, 60) and radius 60, so the image's left and right
		// ends outside the circle are cut.
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore confine the clip to this draw, so later drawing on the same canvas is
		// not clipped.
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
