package com.lannerex.live.app;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import cast.CastController;
import livetv.ChannelsState;
import model.Channel;
import model.Event;

/**
 * The application object. It holds what the screens share while the app runs: the cast session
 * and its controller, the loaded sports sources, channel lists and events, and the id of the
 * channel playing now.
 */
public class ProApplication extends Application {
    public Object castSession;
    public CastController castController = new CastController(this);
    public ChannelsState sportsData;
    public ArrayList<Channel> channelListData;
    public ArrayList<Channel> currentChannels;
    public ArrayList<Channel> allChannels;
    public List<Event> events;
    public String currentChannelId;
}
