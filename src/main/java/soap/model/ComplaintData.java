/*
 * Plain holder with only public String fields and no constructor, so every field stays null until
 * the caller sets it. Values that look numeric, such as the district, neighbourhood, street,
 * sheet, block, parcel and door numbers, and flags such as awaitingReply and hasAttachment, are
 * kept as text as well.
 */
package soap.model;

/** The fields of a complaint that ComplaintEnvelopes sends. */
public class ComplaintData {
    public String no;
    public String registryNo;
    public String firstName;
    public String lastName;
    public String phone;
    public String fax;
    public String email;
    public String feedbackMethod;
    public String notificationMethod;
    public String electronicFeedback;
    public String districtNo;
    public String neighborhoodNo;
    public String streetNo;
    public String absSheetNo;
    public String absBlockNo;
    public String absParcelNo;
    public String streetName;
    public String sheet;
    public String block;
    public String parcel;
    public String doorNo;
    public String apartmentNo;
    public String staffNo;
    public String subject;
    public String opinions;
    public String awaitingReply;
    public String type;
    public String documentTypeNo;
    public String hasAttachment;
    public String ukbsRecipient;
    public String securityCode;
    public String identityNo;
    public String mobilePetitionNote;
    public String fullAddress;
}
