/*
 * Decodes a raw ResponseNode into a TrackInfoList through
 * WorkingTrackServiceClient.__unpackFindAllTrackList, then passes the helper's returned int and
 * the filled list to the subclass's process.
 */
package com.belrebex.protocol.workingTrack;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class FindAllTrackListCallback implements AutoSignManager {
	@Override
	public void __process(ResponseNode node)
	{
		TrackInfoList resp = new TrackInfoList();
		int attach = WorkingTrackServiceClient.__unpackFindAllTrackList(node, resp);
		process(attach, resp);
	}

	protected abstract void process(int attach, TrackInfoList resp);
}
