package com.prirarix.whistle.common.entity;

/** The answer to a receipt export by mail; only its status is read. */
public class ExportReceiptResult {
}
