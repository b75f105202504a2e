/*
 * Downloads the live channel list with OkGo and writes it into LiveDataManager, while getInstance
 * decides whether to start that download. updateLiveDb raises App.liveDbUpdating and posts the
 * request. The response is parsed and saved in convertResponse, onSuccess posts the event on
 * EventBus, and onFinish drops the flag whether the request succeeded or failed.
 */
package com.live.app.init;

import com.box.imtv.App;
import com.box.imtv.bean.Header;
import com.box.imtv.callback.JsonCallback;
import com.garrarel.imlive.bean.LiveChannelGroup;
import com.live.app.data.LiveDataManager;
import com.live.app.event.LiveDbUpdateEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.core.net.PinyinUtils;
import core.common.app.util.ApiConfig;

/**
 * Fills the live database from the server's live list once per run of the app, and again on a
 * later call while the database is still empty. App.liveDbUpdating is true until it is done;
 * LiveDbUpdateEvent is posted only when the server sent channels.
 */
public class AppInitializer {

    public static AppInitializer instance;

    /**
     * A later call downloads again only when no download is running and the group table is empty.
     * A failed first attempt is therefore retried the next time the instance is asked for.
     */
    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
            instance.updateLiveDb();
        } else if (!App.liveDbUpdating && LiveDataManager.getInstance().getChannelGroups().isEmpty()) {
            instance.updateLiveDb();
        }
        return instance;
    }

    public void updateLiveDb() {
        // Raised before the request so a getInstance call during the download does not start a
        // second one.
        App.liveDbUpdating = true;
        OkGo.<Header<List<LiveChannelGroup>>>post(ApiConfig.getLiveUrl()).params(PinyinUtils.getParams())
                .execute(new JsonCallback<Header<List<LiveChannelGroup>>>() {
                    @Override
                    public Header<List<LiveChannelGroup>> convertResponse(okhttp3.Response response) throws Throwable {
                        Header<List<LiveChannelGroup>> header = super.convertResponse(response);
                        // Written here, off the main thread; the screen reads only after the event.
                        if (header.data != null) LiveDataManager.getInstance().saveChannelGroups(header.data);
                        return header;
                    }

                    @Override
                    public void onSuccess(Response<Header<List<LiveChannelGroup>>> response) {
                        // Only a filled database is announced: the screen cannot show an empty one.
                        if (response.body().data != null && !response.body().data.isEmpty()) {
                            EventBus.getDefault().post(new LiveDbUpdateEvent());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success and after failure, which is what lets getInstance
                        // retry later.
                        App.liveDbUpdating = false;
                    }
                });
    }
}
