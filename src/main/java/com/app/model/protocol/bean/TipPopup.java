package com.app.model.protocol.bean;

import java.io.Serializable;

public class TipPopup implements Serializable {
}
