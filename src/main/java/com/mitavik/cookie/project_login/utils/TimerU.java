/*
 * Counts down on the main thread by reposting one Runnable every second through a main-looper
 * Handler. mTime is the counter that start resets and the Runnable decrements.
 */
package com.mitavik.cookie.project_login.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程倒计时：start() 后每秒 onTick(剩余秒数)，从 seconds 数到 1，再过一秒 onEnd()；
 * cancle() 停止并 onCancel()。再次 start() 重新计时。
 */
public class TimerU {
    private final int mSeconds;
    private int mTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnTickListener mOnTickListener;

    private final Runnable mRunnableTick = new Runnable() {
        @Override
        public void run() {
            // With seconds set to 3, this calls onTick(3), onTick(2) and onTick(1) a second apart,
            // then onEnd a second after the last. With seconds at 0 or less it calls onEnd at
            // once.
            if (mTime > 0) {
                if (mOnTickListener != null) {
                    mOnTickListener.onTick(mTime);
                }
                mTime--;
                mHandler.postDelayed(this, 1000);
            } else if (mOnTickListener != null) {
                mOnTickListener.onEnd();
            }
        }
    };

    public TimerU(int seconds) {
        mSeconds = seconds;
    }

    public void setOnTickListener(OnTickListener onTickListener) {
        mOnTickListener = onTickListener;
    }

    public void start() {
        // Removing the pending tick first stops a restart from running two chains that would each
        // tick once a second.
        mHandler.removeCallbacks(mRunnableTick);
        mTime = mSeconds;
        mHandler.post(mRunnableTick);
    }

    public void cancle() {
        mHandler.removeCallbacks(mRunnableTick);
        // onCancel fires even when no countdown is running.
        if (mOnTickListener != null) {
            mOnTickListener.onCancel();
        }
    }

    public interface OnTickListener {
        void onTick(int time);

        void onEnd();

        void onCancel();
    }
}
