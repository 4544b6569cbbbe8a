/*
 * Keeps two independent recent-search histories, each stored under its own preference key as a
 * Gson JSON array of at most five distinct strings in insertion order. The insert methods read the
 * whole array, update it and write it back. The list methods read it back newest first, and the
 * delete methods remove the key.
 */
package com.dalvevio.library.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchListUtil {

    private static final String REFERENCE_KEY = "search_data";
    private static final String REFERENCE_UNION_KEY = "search_union_data";

    public static void putHistoryInsert(String string){
        Set<String> arrayString=new LinkedHashSet<>();
        String searchList = SP.readString(REFERENCE_KEY,"");
        // Gson yields null for the empty default, so the first insert starts from an empty set.
        LinkedHashSet<String > set=new Gson().fromJson(searchList,new TypeToken<LinkedHashSet<String>>(){}.getType());
        if (set!=null&&set.size()!=0){
            arrayString.addAll(set);
        }
        // A term that is already present is not moved, so repeating a search keeps its old
        // position and leaves the size unchanged.
        if (arrayString.size()<=5){
            arrayString.add(string);
        }
        // keep at most five entries: drop the oldest one
        if (arrayString.size()==6){
            List<String> lastArray=new ArrayList<>();
            lastArray.addAll(arrayString);
            Collections.reverse(lastArray);
            // Reversing puts the first-inserted term at the end. With a..e stored, adding f gives
            // a..f, the reversed list ends in a, and b..f is saved.
            arrayString.remove(lastArray.get(lastArray.size()-1));
        }
        SP.apply(REFERENCE_KEY,new Gson().toJson(arrayString));
    }

    public static List<String> getHistoryList(){
        List<String> historyList = new ArrayList<>();
        String searchList = SP.readString(REFERENCE_KEY,"");
        LinkedHashSet<String > set = new Gson().fromJson(searchList, new TypeToken<LinkedHashSet<String>>() {}.getType());
        LinkedHashSet<String> mSet = new LinkedHashSet<>();
        if (set!=null){
            for (String s : set) {
                // Null entries, which the insert methods can store, are dropped here.
                if (s!=null){
                    mSet.add(s);
                }
            }
        }
        if (mSet.size()!=0){
            historyList.addAll(mSet);
        }
        // Reversal turns oldest-first storage into newest-first, so b..f becomes f..b.
        Collections.reverse(historyList);
        return historyList;
    }

    public static void deleteHistoryList(){
        // SP.delete commits synchronously, so the next getHistoryList returns an empty list.
        SP.delete(REFERENCE_KEY);
    }


    /**
     * Uses the same five-entry logic as putHistoryInsert, applied to the separate union key.
     */
    public static void putUnionHistoryInsert(String string){
        Set<String> arrayString=new LinkedHashSet<>();
        String searchList = SP.readString(REFERENCE_UNION_KEY,"");
        LinkedHashSet<String> set = new Gson().fromJson(searchList, new TypeToken<LinkedHashSet<String>>() {}.getType());
        if (set!=null&&set.size()!=0){
            arrayString.addAll(set);
        }
        if (arrayString.size()<=5){
            arrayString.add(string);
        }
        // keep at most five entries: drop the oldest one
        if (arrayString.size()==6){
            List<String> lastArray=new ArrayList<>();
            lastArray.addAll(arrayString);
            Collections.reverse(lastArray);
            arrayString.remove(lastArray.get(lastArray.size()-1));
        }
        SP.apply(REFERENCE_UNION_KEY,new Gson().toJson(arrayString));
    }

    public static List<String> getUnionHistoryList(){
        List<String> historyList = new ArrayList<>();
        String searchList = SP.readString(REFERENCE_UNION_KEY,"");

        LinkedHashSet<String > set = new Gson().fromJson(searchList, new TypeToken<LinkedHashSet<String>>() {}.getType());
        LinkedHashSet<String> mSet = new LinkedHashSet<>();
        if (set!=null){
            for (String s : set) {
                if (s!=null){
                    mSet.add(s);
                }
            }
        }
        if (mSet.size()!=0){
            historyList.addAll(mSet);
        }
        Collections.reverse(historyList);
        return historyList;
    }

    public static void deleteUnionHistoryList(){
        SP.delete(REFERENCE_UNION_KEY);
    }

}
