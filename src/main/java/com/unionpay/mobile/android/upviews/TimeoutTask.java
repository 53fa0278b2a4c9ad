/*
 * TimerTask that, when fired, sends message 3 to the outer handler unless finished is set.
 */
package com.unionpay.mobile.android.upviews;

import java.util.TimerTask;

import com.unionpay.mobile.android.upviews.TimeoutView.TimeoutHolder;

final class TimeoutTask extends TimerTask {
    final TimeoutHolder holder;

    TimeoutTask(TimeoutHolder timeoutHolder) {
        super();
        holder = timeoutHolder;
    }

    // Notifies the handler unless already finished, then stops the timer.
    @Override
    public final void run() {
        if (!holder.outer.finished) {
            holder.outer.handler.sendEmptyMessage(3);
        }
        // Runs whether or not the message was sent, so the shared timer always stops here.
        holder.outer.timer.cancel();
        holder.outer.timer.purge();
    }
}
