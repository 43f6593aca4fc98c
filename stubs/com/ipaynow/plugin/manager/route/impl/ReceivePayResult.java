// Stand-in for the Ipaynow payment plugin (com.ipaynow.plugin.manager.route.impl.ReceivePayResult),
// which no registry serves.
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {

    void onIpaynowTransResult(ResponseParams responseParams);
}
