// Stand-in for SmartSwipe's SwipeConsumerExclusiveGroup (library not served here): of the consumers in
// the group only one is open at a time; when one starts to open, the others close (animated if smooth).
package com.billy.android.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeConsumerExclusiveGroup {
    private final List<SwipeConsumer> members = new ArrayList<>();
    private final boolean smooth;

    public SwipeConsumerExclusiveGroup(boolean smooth) {
        this.smooth = smooth;
    }

    void add(SwipeConsumer consumer) {
        if (!members.contains(consumer)) {
            members.add(consumer);
        }
        consumer.group = this;
    }

    public void remove(SwipeConsumer consumer) {
        if (consumer != null) {
            members.remove(consumer);
            if (consumer.group == this) {
                consumer.group = null;
            }
        }
    }

    void onOpening(SwipeConsumer opening) {
        for (SwipeConsumer other : new ArrayList<>(members)) {
            if (other != opening) {
                other.close(smooth);
            }
        }
    }
}
