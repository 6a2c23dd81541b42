/*
 * Single-method contract whose implementers produce a TimeLine of any element type.
 */
package com.lanranix.projectelo.anticheat.replay.tracking.timelines;

import com.lanranix.projectelo.anticheat.replay.tracking.timelines.types.TimeLine;

public interface TimeLineBuilder {

    TimeLine<?> build();

}
