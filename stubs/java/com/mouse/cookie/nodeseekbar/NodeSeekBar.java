// Stand-in for the node-seek-bar library's NodeSeekBar: a seek bar that stops only on its labelled nodes and reports the chosen node, counted from 1.
package com.mouse.cookie.nodeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

public class NodeSeekBar extends SeekBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mLabels = new ArrayList<>();
    private OnProgressChangedListener mOnProgressChangedListener;

    public interface OnProgressChangedListener {
        void onProgressChanged(int node);
    }

    public NodeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(28);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // room under the track for the labels
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + 36);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnProgressChangedListener != null) {
                    mOnProgressChangedListener.onProgressChanged(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * One node per label; the progress steps from node to node.
     */
    public void setString(List<String> labels) {
        mLabels.clear();
        mLabels.addAll(labels);
        setMax(Math.max(labels.size() - 1, 0));
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        mOnProgressChangedListener = onProgressChangedListener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mLabels.size();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < size; i++) {
            float x = getPaddingLeft() + (size == 1 ? width / 2 : width * i / (size - 1));
            canvas.drawText(mLabels.get(i), x, getHeight() - 8, mPaint);
        }
    }
}
