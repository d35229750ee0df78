/* Stand-in for the vivo union SDK (sign-in and billing are not rebuilt):  the handler that
 * receives the orders left unfinished, as a raw list of OrderResultInfo. */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List orderResultInfos);
}
