package app.data.entity;

/**
 * Row of the merchant_statistics table.
 */
public class Label {

    public long eventId;

    public long merchantId;

    public long activeDealCount;

    public long activeThreadCount;

    public long activeVoucherCount;

    public long hotDealCount;

    public long hotThreadCount;

    public long hotVoucherCount;
}
