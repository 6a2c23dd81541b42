/*
 * Carries a match's seed, flag value, category, start command, room name and completion count
 * between a MatchInfo and a JSON object. fromMatchInfo captures every option, and fromJson reads
 * only the keys present. copyToMatchInfo writes back just the non-null values, so a partial JSON
 * leaves the other MatchInfo settings as they were.
 */
package com.lanranix.projectelo.info.match;

import com.google.gson.JsonObject;

public class MatchOptionSaver {
    private final String seed;
    private final Integer flag;
    private final String category;
    private final String command;
    private final String roomName;
    private final Integer comReq;

    public MatchOptionSaver(String seed, Integer flag, String category, String command, String roomName, Integer comReq){
        this.seed = seed;
        this.flag = flag;
        this.category = category;
        this.command = command;
        this.roomName = roomName;
        this.comReq = comReq;
    }

    public static MatchOptionSaver fromMatchInfo(MatchInfo matchInfo){
        return new MatchOptionSaver(matchInfo.getSeed(),
                matchInfo.getFlag().getFlagValue(),
                matchInfo.getCategoryName(),
                matchInfo.getStartCommand(),
                matchInfo.getRoomName(),
                matchInfo.getCompletionCount());
    }

    /**
     * A missing key becomes null rather than a default; for example {"seed":"x"} yields a saver in
     * which only the seed is set, and the completion count is read from the key comReq.
     */
    public static MatchOptionSaver fromJson(JsonObject object){
        return new MatchOptionSaver(object.has("seed")?object.get("seed").getAsString():null,
                object.has("flag")?object.get("flag").getAsInt():null,
                object.has("category")?object.get("category").getAsString():null,
                object.has("command")?object.get("command").getAsString():null,
                object.has("roomName")?object.get("roomName").getAsString():null,
                object.has("comReq")?object.get("comReq").getAsInt():null);
    }

    /**
     * Null means the option was not given, so the MatchInfo keeps its value. The flag is changed
     * in place through setFlagValue on the existing flag object instead of being replaced.
     */
    public void copyToMatchInfo(MatchInfo matchInfo){
        if(this.seed!=null)
            matchInfo.setSeed(this.seed);
        if(this.flag!=null)
            matchInfo.getFlag().setFlagValue(this.flag);
        if(this.category!=null)
            matchInfo.setCategoryName(this.category);
        if(this.command!=null)
            matchInfo.setStartCommand(this.command);
        if(this.roomName!=null)
            matchInfo.setRoomName(this.roomName);
        if(this.comReq!=null)
            matchInfo.setCompletionCount(this.comReq);
    }
}
