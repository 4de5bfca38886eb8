/*
 * Holds only the status number read from a server answer.
 */
package uni.UNI40CA5F1.service;

/**
 * The status field of an answer; 0 (also when the answer has none) is success.
 */
public class BaseCallBack {

    int status;

    public int getStatus() {
        return status;
    }
}
