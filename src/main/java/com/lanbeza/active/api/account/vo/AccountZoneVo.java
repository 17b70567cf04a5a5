/*
 * Groups four integer zone lists, ftp, lthr, map and mhr; AccountUserProfile compares the ftp, mhr
 * and lthr lists element by element through ArrayList.equals.
 */
package com.lanbeza.active.api.account.vo;

import java.util.ArrayList;

public class AccountZoneVo {
    //zones
    private ArrayList<Integer> ftp;
    private ArrayList<Integer> lthr;
    private ArrayList<Integer> map;
    private ArrayList<Integer> mhr;

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object.
     */
    public ArrayList<Integer> getFtp() {
        return ftp;
    }

    public void setFtp(ArrayList<Integer> ftp) {
        this.ftp = ftp;
    }

    public ArrayList<Integer> getLthr() {
        return lthr;
    }

    public void setLthr(ArrayList<Integer> lthr) {
        this.lthr = lthr;
    }

    public ArrayList<Integer> getMap() {
        return map;
    }

    public void setMap(ArrayList<Integer> map) {
        this.map = map;
    }

    public ArrayList<Integer> getMhr() {
        return mhr;
    }

    public void setMhr(ArrayList<Integer> mhr) {
        this.mhr = mhr;
    }
}
