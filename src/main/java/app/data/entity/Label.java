package app.data.entity;

/**
 * Row of the merchant_statistics table.
 */
public class Label {

    /** -1: the merchant's statistics outside any event (the merchant page asks for them so). */
    public long eventId = -1;

    public long merchantId;

    public long activeDealCount;

    public long activeThreadCount;

    public long activeVoucherCount;

    public long hotDealCount;

    public long hotThreadCount;

    public long hotVoucherCount;
}
