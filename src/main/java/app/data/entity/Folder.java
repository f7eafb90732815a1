/*
 * Public fields with no logic. MerchantDao inserts these rows in batches, deletes one by merchant
 * id, and deletes orphaned ones during cache clean-up.
 */
package app.data.entity;

/**
 * Row of the merchants table.
 */
public class Folder {

    public String description;

    public String descriptionWithoutLineBreaks;

    public String externalUrl;

    public String heroBannerSmartphoneUrl;

    public String heroBannerTabletUrl;

    public String iconDetailUri;

    public String iconListUri;

    public String name;

    public String pepperUrl;

    public String urlName;

    public long id;
}
