package com.prirarix.whistle.common.entity;

/** The answer to a QR login check; only its status is read. */
public class CheckQRUrlStatus {
}
