/*
 * Holds the values a plan card shows. The longer constructor delegates to the shorter one and then
 * sets subjectCount, so the shorter one leaves that field at 0.
 */
package chapterModels;

/**
 * One subscription plan card.
 */
public class SubscriptionPlanModel {
    /**
     * The plan's id ("_id"); the adapter keeps it as the selected plan and it is posted as planId.
     */
    public String name;
    public String title;
    /**
     * 1 = silver, 2 = gold.
     */
    public int planType;
    /**
     * Prices are whole ints as sent. Nothing checks that discountedPrice is below originalPrice.
     */
    public int originalPrice;
    public int discountedPrice;
    /**
     * The end date of the offer.
     */
    public String expiryText;
    public String promo1;
    public String promo2;
    public String promo3;
    public String promo4;
    public String promo5;
    public String message;
    /**
     * How many subjects the plan gives access to; 0 when the list does not say.
     */
    public int subjectCount;

    public SubscriptionPlanModel(String id, String planName, int accessDays, String boardId, String classId,
                                 int planType, int originalPrice, int discountPrice, String startDate, String endDate,
                                 String textLine1, String textLine2, String textLine3, String textLine4, String textLine5,
                                 String msgInfo) {
        // The id goes into name, not title; planName goes into title. Code that needs the plan id
        // must therefore read name.
        this.name = id;
        this.title = planName;
        this.planType = planType;
        this.originalPrice = originalPrice;
        this.discountedPrice = discountPrice;
        // Only endDate is kept. It is stored unparsed, in whatever form the server sent.
        this.expiryText = endDate;
        this.promo1 = textLine1;
        this.promo2 = textLine2;
        this.promo3 = textLine3;
        this.promo4 = textLine4;
        this.promo5 = textLine5;
        // msgInfo is stored as message, the free text of the card, alongside the five promo lines.
        this.message = msgInfo;
    }

    public SubscriptionPlanModel(String id, String planName, int accessDays, String boardId, String classId,
                                 int planType, int originalPrice, int discountPrice, String startDate, String endDate,
                                 String textLine1, String textLine2, String textLine3, String textLine4, String textLine5,
                                 String msgInfo, int noOfSubjectsAccess) {
        this(id, planName, accessDays, boardId, classId, planType, originalPrice, discountPrice, startDate, endDate,
                textLine1, textLine2, textLine3, textLine4, textLine5, msgInfo);
        // Set after the delegated call, so it replaces the 0 the shorter constructor leaves.
        this.subjectCount = noOfSubjectsAccess;
    }
}
