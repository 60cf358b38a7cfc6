/*
 * Counts unread group-chat messages and pushes the count to the registered CircleFrament with 3 as
 * its first argument. Counting and resetting happen only while a fragment is registered, so
 * messages that arrive with none set are not counted.
 */
package com.brasalix.hyd.entity;

import com.brasalix.hyd.ui.activity.frament.CircleFrament;

public class CircleUnreadNumPartVar {
    private static CircleFrament circleFrament;

    private static Integer numGroup = 0;
    private static Integer numBlog = 0;
    private static Integer numMember = 0;

    public static void setCircleFrament(CircleFrament circleFrament) {
        CircleUnreadNumPartVar.circleFrament = circleFrament;
    }

    public static void addOneGroupNum() {
        if (circleFrament != null) {
            numGroup++;
            circleFrament.setUnreadNum(3, numGroup);
        }
    }

    public static void clearGroupNum() {
        if (circleFrament != null) {
            numGroup = 0;
            circleFrament.setUnreadNum(3, numGroup);
        }
    }
}
