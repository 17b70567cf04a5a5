package com.lanbeza.active.api.account.vo;

/**
 * Third-party services linked to the account, by the keys the server stores them under
 * ("strava", "komoot", "trainingpeaks", "relive", "todaysplan", "selfloops"). A service not
 * linked is null.
 */
public class Services {
    private Strava strava;
    private Komoot komoot;
    private Trainingpeaks trainingpeaks;
    private OAuthService relive;
    private OAuthService todaysplan;
    private OAuthService selfloops;

    public Strava getStrava() {
        return strava;
    }

    public Komoot getKomoot() {
        return komoot;
    }

    public Trainingpeaks getTrainingpeaks() {
        return trainingpeaks;
    }

    public OAuthService getRelive() {
        return relive;
    }

    public OAuthService getTodaysplan() {
        return todaysplan;
    }

    public OAuthService getSelfloops() {
        return selfloops;
    }
}
