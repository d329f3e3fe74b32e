// Stand-in for Baidu search SDK's SearchResult (the SDK ships native libraries outside Maven Central).
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    /**
     * Only three of the SDK's error codes exist in this stub, so code that names any other code
     * will not compile.
     */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
    }
}
