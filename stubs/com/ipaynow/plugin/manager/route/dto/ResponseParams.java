// Stand-in for the Ipaynow payment plugin (com.ipaynow.plugin.manager.route.dto.ResponseParams),
// which no registry serves: the outcome handed to ReceivePayResult.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {

    public String respCode;
    public String errorCode;
    public String respMsg;
}
