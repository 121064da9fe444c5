/*
 * One shared instance holding one contract string; the methods are synchronized so that a write
 * from FaceContractRequester's thread is seen by readers on other threads. A new contract replaces
 * the old one, and clear resets it to null.
 */
package com.evdavan.sdk.auth;

/**
 * The contract of the face flow in progress, kept until it is submitted.
 */
public class FaceContractStore {

    private static final FaceContractStore INSTANCE = new FaceContractStore();

    private String contract;

    public static FaceContractStore getInstance() {
        return INSTANCE;
    }

    public synchronized String getContract() {
        return contract;
    }

    public synchronized void setContract(String contract) {
        this.contract = contract;
    }

    public synchronized void clear() {
        contract = null;
    }
}
