package com.sun.mfwk.snmp.mib2788;

import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.agent.SnmpMib;

import java.io.Serializable;

/**
 * A real implementation of RFC2788 ApplEntry MBean.
 * You should modify this code to adapt it to your needs.  
 */
public class ApplEntry implements ApplEntryMBean, Serializable {

    /**
     * Every field starts at a fixed default. This class has no setters, so only subclasses or code
     * in this package change the values.
     */
    protected Long ApplOutboundAssociations= new Long(1L);
    /**
     * Each element is parsed from a decimal string. ApplEntryMeta serves the array as an SNMP
     * string.
     */
    protected Byte[] ApplURL= {new Byte("74"),new Byte("68"),new Byte("77"),new Byte("75")};
    protected Long ApplInboundAssociations= new Long(1L);
    protected String ApplDescription= "JDMK 5.1";
    protected Long ApplLastChange= new Long(1L);
    /**
     * The starting status comes from the no-argument EnumApplOperStatus constructor.
     */
    protected EnumApplOperStatus ApplOperStatus= new EnumApplOperStatus();
    protected Long ApplFailedOutboundAssociations= new Long(1L);
    /**
     * Time values are served as SNMP TimeTicks, which count hundredths of a second. The default 1
     * therefore reads as 0.01 s.
     */
    protected Long ApplUptime= new Long(1L);
    protected Long ApplRejectedInboundAssociations= new Long(1L);
    protected Long ApplLastOutboundActivity= new Long(1L);
    protected String ApplVersion= "JDMK 5.1";
    protected Long ApplLastInboundActivity= new Long(1L);
    protected Byte[] ApplDirectoryName= {new Byte("74"),new Byte("68"),new Byte("77"),new Byte("75")};
    protected String ApplName= "JDMK 5.1";
    protected Long ApplAccumulatedOutboundAssociations= new Long(1L);
    /**
     * Every instance starts with index 1.
     */
    protected Integer ApplIndex= new Integer(1);
    protected Long ApplAccumulatedInboundAssociations= new Long(1L);

    /**
     * The MIB argument is not used. All fields keep their initializer values.
     */
    public ApplEntry(SnmpMib myMib) {
    }

	/** 
	* Get the value of ApplOutboundAssociations.

	* Returns the number of outgoing associations currently active 
	* for this application.
	* @return The value of ApplOutboundAssociations.

	*/
    public Long getApplOutboundAssociations() throws SnmpStatusException {
        // None of these getters throws here. The throws clause matches ApplEntryMBean, so
        // overriding getters can report SNMP errors.
        return ApplOutboundAssociations;
    }

	/** 
	* Get the value of ApplURL.

	* Gets an URL to contact the application using the 
	* application's server protocols.
	* @return The value of ApplURL.

	*/
    public Byte[] getApplURL() throws SnmpStatusException {
        // Returns the field's own array. Changing an element changes what later GETs return.
        return ApplURL;
    }

	/** 
	* Get the value of ApplInboundAssociations.

	* Returns the number of incoming associations currently active 
	* for this application. 
	* @return The value of ApplInboundAssociations.

	*/
    public Long getApplInboundAssociations() throws SnmpStatusException {
        return ApplInboundAssociations;
    }

	/** 
	* Get the value of ApplDescription.

		* Returns a short description about this application, including 
		* version information if applicable.
	* @return The value of ApplDescription.

	*/
    public String getApplDescription() throws SnmpStatusException {
        return ApplDescription;
    }

	/** 
	* Get the value of ApplLastChange.

	* Returns the value of sysUpTime at the time when this 
	* application last went down, came up, or had its name or 
	* directory changed.
	* @return The value of ApplLastChange.

	*/
    public Long getApplLastChange() throws SnmpStatusException {
        return ApplLastChange;
    }

	/** 
	* Get the value of ApplOperStatus.

	* Indicates whether the application is up, down, halted,
	* congested, or restarting.
	* @return The value of ApplOperStatus.

	*/
    public EnumApplOperStatus getApplOperStatus() throws SnmpStatusException {
        return ApplOperStatus;
    }

	/** 
	* Get the value of ApplFailedOutboundAssociations.

	* Counts the number of failed attempts to open outgoing associations
	* with this application.
	* @return The value of ApplFailedOutboundAssociations.

	*/
    public Long getApplFailedOutboundAssociations() throws SnmpStatusException {
        return ApplFailedOutboundAssociations;
    }

	/** 
	* Get the value of ApplUptime.

		* The time ticks since the application started.  It is set 
		* to zero while applOperStatus is 'down'.  
	* @return The value of ApplUptime.

	*/
    public Long getApplUptime() throws SnmpStatusException {
        return ApplUptime;
    }

	/** 
	* Get the value of ApplRejectedInboundAssociations.

		* Counts the number of associations that this application has rejected, 
		* for capacity, security, or any other reason.  This includes errors 
		* in the protocol handshake, resource problems, or any other reason 
		* to refuse an association. 
	* @return The value of ApplRejectedInboundAssociations.

	*/
    public Long getApplRejectedInboundAssociations() throws SnmpStatusException {
        return ApplRejectedInboundAssociations;
    }

	/** 
	* Get the value of ApplLastOutboundActivity.

	* Returns the value of sysUpTime when an outgoing association was last 
	* opened on this application.  If no such association has been opened 
	* using this application, this is the value of sysUpTime at the time 
	* that the application started.
	* @return The value of ApplLastOutboundActivity.

	*/
    public Long getApplLastOutboundActivity() throws SnmpStatusException {
        return ApplLastOutboundActivity;
    }

	/** 
	* Get the value of ApplVersion.

	* Gets description of current version of the application.
	* @return The value of ApplVersion.

	*/
    public String getApplVersion() throws SnmpStatusException {
        return ApplVersion;
    }

	/** 
	* Get the value of ApplLastInboundActivity.

	* Returns the value of sysUpTime when an incoming association was last 
	* opened on this applicaiton.  If no association has been opened on 
	* this application, this is the value of sysUpTime at the time that 
	* the application started.
	* @return The value of ApplLastInboundActivity.

	*/
    public Long getApplLastInboundActivity() throws SnmpStatusException {
        return ApplLastInboundActivity;
    }

	/** 
	* Get the value of ApplDirectoryName.

	* Returns the filesystem path where non-OS portion of the application 
	* resides.  The directory shall be in a non-OS platform-specific 
	* format.
	* @return The value of ApplDirectoryName.

	*/
    public Byte[] getApplDirectoryName() throws SnmpStatusException {
        // Returns the field's own array, as getApplURL does.
        return ApplDirectoryName;
    }

	/** 
	* Get the value of ApplName.

	* Returns the Object Identifier that represents the application.
	* @return The value of ApplName.

	*/
    public String getApplName() throws SnmpStatusException {
        return ApplName;
    }

	/** 
	* Get the value of ApplAccumulatedOutboundAssociations.

	* Counts the total of successful outgoing associations through 
	* this application since it last entered the operational state;
	* if the Application Table does not have persistent storage 
	* across disruptions into the 'down' state, this counter should be 
	* reinitialized when the application enters the 'down' state.  
	* Otherwise, this counter should be reinitialized when the MIB 
	* agent reinitializes.
	* @return The value of ApplAccumulatedOutboundAssociations.

	*/
    public Long getApplAccumulatedOutboundAssociations() throws SnmpStatusException {
        return ApplAccumulatedOutboundAssociations;
    }

	/** 
	* Get the value of ApplIndex.

	* A unique value within the applTable. Its value ranges between 1 
	* and the value of applNumber.  The value for each application must 
	* remain constant at least from one re-initialization of the agent 
	* to the next re-initialization.
	* @return The value of ApplIndex.

	*/
    public Integer getApplIndex() throws SnmpStatusException {
        return ApplIndex;
    }

	/** 
	* Get the value of ApplAccumulatedInboundAssociations.

		* Counts the total of successfully opened incoming associations through 
		* this application since it last entered the operational state;
		* if the Application Table does not have persistent storage across 
		* disruptions into the 'down' state, this counter should be reinitialized 
		* when the application enters the 'down' state.  Otherwise, this counter 
		* should be reinitialized when the MIB agent reinitializes.
	* @return The value of ApplAccumulatedInboundAssociations.

	*/
    public Long getApplAccumulatedInboundAssociations() throws SnmpStatusException {
        return ApplAccumulatedInboundAssociations;
    }

}
