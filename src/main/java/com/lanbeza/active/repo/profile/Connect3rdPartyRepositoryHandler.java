package com.lanbeza.active.repo.profile;

/**
 * Outcome of a Connect3rdPartyRepository download that the caller waits for.
 */
public abstract class Connect3rdPartyRepositoryHandler {

    public void onComplete() {
    }

    public void onFail() {
    }
}
