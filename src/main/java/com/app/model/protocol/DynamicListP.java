package com.app.model.protocol;

public class DynamicListP extends BaseProtocol {
}
