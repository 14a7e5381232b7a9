package com.calvalio.networkprobe.action;

/**
 * One probe run, executed by ProbeActionDispatcher; a canceled run stops before its next address
 * and reports nothing more.
 */
public interface IAction extends Runnable {

    void cancel();

    boolean isCanceled();
}
