// Stand-in for AgentWeb's DefaultWebClient: only the setting that MainActivity passes.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays { DISALLOW }
}
