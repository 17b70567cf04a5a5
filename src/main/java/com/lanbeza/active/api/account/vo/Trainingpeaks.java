package com.lanbeza.active.api.account.vo;

/**
 * Linked TrainingPeaks account tokens.
 */
public class Trainingpeaks extends OAuthService {
}
