package com.sun.mfwk.snmp;

import com.sun.management.snmp.SnmpStatusException;
import com.sun.management.snmp.agent.SnmpMib;
import com.sun.mfwk.snmp.mib2788.ApplEntry;
import com.sun.mfwk.snmp.mib2788.EnumApplOperStatus;
import com.sun.mfwk.util.log.MfLogService;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.Query;
import javax.management.QueryExp;
import javax.management.openmbean.CompositeDataSupport;

/**
 * The class is used for representing "ApplEntry" MIB attributes.
 * 
 */
public class MIB2788ApplicationEntry extends ApplEntry implements Serializable 
{

    /* Application Entry attribute indicating what kind of product the application is managing */
    private static final String CIB_PROP_TYPE = "Type";

    /* Application Entry attribute value indicating the kind of product */
    private static final String PRODUCT_TYPE_NAME="CIBProduct";

    /* The MBean server */
    private MBeanServer server = null;

    /* The application object name */
    private ObjectName applOName = null;

    /* The index corresponding to this application */
    private int index = 0;

    /* An application URL description */
    private String lastApplURLDesc = "";

    /* An application directory name */
    private String lastApplDirectoryName = "";

    /* the java.util.logging.Logger object for snmp */
    private static Logger logger = MfLogService.getLogger("snmp");

    /* Cached MIB attribute values */
    protected Long ApplOutboundAssociations = new Long(0L);
    /**
     * These defaults are returned only until a getter first succeeds. Each getter overwrites its
     * field only on a successful read. On failure it throws rather than returning the older value.
     */
    protected Byte[] ApplURL = {new Byte("0")};
    protected Long ApplInboundAssociations = new Long(0L);
    protected String ApplDescription = "Unavailable";
    protected Long ApplLastChange = new Long(0L);
    protected EnumApplOperStatus ApplOperStatus = new EnumApplOperStatus();
    protected Long ApplFailedOutboundAssociations = new Long(0L);
    protected Long ApplUptime = new Long(0L);
    protected Long ApplRejectedInboundAssociations = new Long(0L);
    protected Long ApplLastOutboundActivity = new Long(0L);
    protected String ApplVersion = "Unavailable";
    protected Long ApplLastInboundActivity = new Long(0L);
    protected Byte[] ApplDirectoryName = {new Byte("0")};
    protected String ApplName = "Unavailable";
    protected Long ApplAccumulatedOutboundAssociations = new Long(0L);
    /**
     * Field initializers run before the constructor body assigns idx, so this always starts as 0.
     * getApplIndex rebuilds it from the real index.
     */
    protected Integer ApplIndex = new Integer(this.index);
    protected Long ApplAccumulatedInboundAssociations = new Long(0L);

    /**
     * Initializes a new ApplicationEntry MBean.
     *
     * @param mib  : the corresponding MIB MBean
     * @param server  : the MBean server on which the MIB data are registered
     * @param onOpS  : the ObjectName of the application
     * @param idx : the index of the newly created application MBean 
     */
    public MIB2788ApplicationEntry(SnmpMib mib, MBeanServer server, ObjectName onOpS, int idx) {
        // Every getter reads through server and applOName. If either is null, each read fails with
        // an exception that the getter's catch turns into SnmpStatusException.
        super(mib);
        // Don't forget to copy parameters to class attributes for further use
        this.server = server;
        this.applOName = onOpS;
        this.index = idx;
    }

    /**
     * Get the value of the ApplOutboundAssociations attribute
     *
     * @return the retrieved value, which is the sum of the virtual external resource
     * local outbound associations (exported outbound associations from the corresponding resource
     * noted as "ApplicationManager"), and the sum of the PCR/DCR local outbound associations.
     * @throws SnmpStatusException
     */
    public Long getApplOutboundAssociations() throws SnmpStatusException
    {
	try {
	    // The total has two parts: resources attached directly to the application, then resources
	    // under each of its services. A null array from either attribute throws inside the try.
	    // Example: direct resources 3 and 2, plus one service resource at 4, gives 9.
	    ObjectName resources[] = (ObjectName[])this.server.getAttribute(this.applOName, "ExternalResources");
	    long totalOutboundAssociations = 0;
	    for (int i=0; i< resources.length; i++) {
		// Each statistic is fetched through getOpenStatistic(String). The signature array must
		// name that single String parameter or the invoke fails.
		String methodName = "getOpenStatistic";
		String[] parameters = new String[1];
		parameters[0] = "OutboundAssociations";
		String[] signature = new String[1];
		signature[0] = "java.lang.String";
		CompositeDataSupport statistic =
		    (CompositeDataSupport)this.server.invoke(resources[i],
						      methodName,
						      parameters,
						      signature);
		// The composite's "Value" item must be a Long. Any other type throws ClassCastException
		// and fails the whole read. The long sum wraps silently on overflow.
		totalOutboundAssociations += ((Long)statistic.get("Value")).longValue();
	    }
	    // we now sum local outbound association for services
	    ObjectName[] servicesONs = (ObjectName[])(this.server.getAttribute(this.applOName,"Services"));
	    for (int i=0; i< servicesONs.length; i++) {
		resources = (ObjectName[]) this.server.getAttribute(servicesONs[i], "ExternalResources");
		for (int j=0; j< resources.length; j++) {
		    String methodName = "getOpenStatistic";
		    String[] parameters = new String[1];
		    parameters[0] = "OutboundAssociations";
		    String[] signature = new String[1];
		    signature[0] = "java.lang.String";
		    CompositeDataSupport statistic =
			(CompositeDataSupport)this.server.invoke(resources[j],
							  methodName,
							  parameters,
							  signature);
		    totalOutboundAssociations += ((Long)statistic.get("Value")).longValue();
		}
	    }
	    //we set the value
	    ApplOutboundAssociations = new Long(totalOutboundAssociations);
        }
        catch (Throwable t) {

	    // Catching Throwable turns any failure, including errors, into SnmpStatusException for the
	    // SNMP layer. The cached field keeps its earlier value.
	    logger.warning("Cannot retrieve ApplOutboundAssociations : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplOutboundAssociations : " + t.getMessage());
	}
	return ApplOutboundAssociations;
    }

    /**
     * Get the value of the ApplURL attribute
     *
     * @return the retrieved value, which is understood by the SNMP layer (byte array).
     *
     * @return a description of the URL to access these Application services
     * @throws SnmpStatusException
     */
    public Byte[] getApplURL() throws SnmpStatusException
    {
	try {
	    // A null description reuses the last non-null one. Before any non-null read, that is the
	    // empty string, which gives an empty byte array.
	    String urlDesc = (String)(this.server.getAttribute(this.applOName, "ApplicationURLDescription"));//get the application URL description

	    if (urlDesc == null) {
		logger.warning("Cannot retrieve ApplURL : value is null");
		// we keep last value
		urlDesc = this.lastApplURLDesc;
	    }else{
		this.lastApplURLDesc = urlDesc;
	    }
	    // The result replaces the cached value even when it came from the fallback, so the
	    // returned bytes always match lastApplURLDesc.
	    this.ApplURL = this.stringToBytes(urlDesc);
	}
	catch (Throwable t) {
	    logger.warning("Cannot retrieve ApplURL : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplURL : " + t.getMessage());
	}
	return ApplURL;
    }

    /**
     * Get the value of the ApplInboundAssociations attribute
     *
     * @return the retrieved value, which is the sum of local inbound association on the services of the application (local inbound=inbound to the current PCR/DCR).
     * @throws SnmpStatusException
     */
    public Long getApplInboundAssociations() throws SnmpStatusException
    {
	try {
	    
	    // Inbound counts come from the provider side. For each service, sum the outbound statistic
	    // of every MBean whose ProviderUri matches the service Uri.
	    long totalInbound = 0;
	    //inbound association for the application is the sum of inbound associations of services, which are the sum of virtual external resources outbound association 
	    ObjectName[] servicesONs = (ObjectName[])(this.server.getAttribute(this.applOName,"Services"));
            //we process services
	    for (int i=0; i<servicesONs.length;i++) {
		long inboundAssociations = 0;	
		String providerUri = (String)this.server.getAttribute(servicesONs[i], "Uri");
		// "*:*" selects MBeans in every domain, so each service triggers a scan of all registered
		// MBeans. Query.eq compares the whole Uri as it is, with no pattern characters.
		ObjectName query = new ObjectName("*:*");
		QueryExp q = Query.eq(Query.attr("ProviderUri"),Query.value(providerUri));
		Set<ObjectName> exprs = this.server.queryNames(query,q);
		//we take into account provider resource OutboundAssociations	
		if (exprs != null && exprs.size() != 0) {
		    for (Iterator<ObjectName> it = exprs.iterator(); it.hasNext(); ) {
			ObjectName su = it.next();
			String methodName = "getOpenStatistic";
			String[] parameters = new String[1];
			parameters[0] = "OutboundAssociations";
			String[] signature = new String[1];
			signature[0] = "java.lang.String";
			CompositeDataSupport statistic =
			    (CompositeDataSupport)this.server.invoke(su,
							      methodName,
							      parameters,
							      signature);
			inboundAssociations+=((Long)statistic.get("Value")).longValue();
		    }
		}
		totalInbound += inboundAssociations;
	    }
	    //we set the value
	    ApplInboundAssociations = new Long(totalInbound);

	}
	catch (Throwable t) {
	    logger.warning("Cannot retrieve ApplInboundAssociations : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplInboundAssociations : " + t.getMessage());

	}
	return ApplInboundAssociations;
    }

    /**
     * Get the value of the ApplDescription attribute
     *
     * @return the retrieved value, which is a description of this Application service.
     * @throws SnmpStatusException
     */
    public String getApplDescription() throws SnmpStatusException
    {
	try {
	    // A null attribute replaces the "Unavailable" default and is returned as null. ApplURL and
	    // ApplDirectoryName keep their last value instead.
	    ApplDescription = (String)(this.server.getAttribute(this.applOName, "Description"));
	}
	catch (Throwable t) {
	    logger.warning("Cannot retrieve ApplDescription : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplDescription : " + t.getMessage());
	}
	return ApplDescription;
    }


    /**
     * Get the value of the ApplLastChange attribute
     *
     * @return the retrieved value, which is the value of TimeTicks for this Application's operational status. 
     * @throws SnmpStatusException
     */
    public Long getApplLastChange() throws SnmpStatusException
    {
	try {
	    // Milliseconds become seconds by integer division, which truncates: 12999 becomes 12. The
	    // attribute must be a Long, or the cast fails.
	    this.ApplLastChange = new Long(((Long)(this.server.getAttribute(this.applOName, "OperationalStatusLastChange"))).longValue()/1000);//we convert msecs to secs
	}
	catch (Throwable t) {
	    logger.warning("Cannot retrieve ApplLastChange : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplLastChange : " + t.getMessage());
	}
	return ApplLastChange;
    }

    /**
     * Get the value of the ApplOperStatus attribute
     *
     * @return the retrieved value, which is the current operational status of this Application. 
     * @throws SnmpStatusException
     */
    public EnumApplOperStatus getApplOperStatus() throws SnmpStatusException
    {
	try {
	    // The attribute must be an Integer. Codes 0 to 4 map to names; any other code, negative
	    // ones included, is reported as "down".
	    int status = ((Integer)(this.server.getAttribute(this.applOName, "OperationalStatusState"))).intValue();
	    switch (status) {
	    case 0:
		this.ApplOperStatus = new EnumApplOperStatus("restarting");//restarting
		break;
	    case 1:
		this.ApplOperStatus = new EnumApplOperStatus("up");//up
		break;
	    case 2:
		this.ApplOperStatus = new EnumApplOperStatus("quiescing");//quiescing
		break;
	    case 3:
		this.ApplOperStatus = new EnumApplOperStatus("halted");//halted
		break;
	    case 4:
		this.ApplOperStatus = new EnumApplOperStatus("down");//down
		break;
	    default:
		this.ApplOperStatus = new EnumApplOperStatus("down");//down
		break;	
	    }
	}
	catch (Throwable t) {
	    logger.warning("Cannot retrieve ApplOperStatus : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplOperStatus : " + t.getMessage());
	}
	return ApplOperStatus;

    }

    /**
     * Get the value of the ApplFailedOutboundAssociations attribute
     *
     * @return the retrieved value, which is the sum of the virtual external resource
     * local failed outbound associations (exported failed outbound associations from the corresponding resource
     * noted as "ApplicationManager"), and the sum of the PCR/DCR failed local outbound associations.
     * @throws SnmpStatusException
     */
    public Long getApplFailedOutboundAssociations() throws SnmpStatusException
    {
	try {
	    // Same two-part sum as getApplOutboundAssociations, using the FailedOutboundAssociations
	    // statistic.
	    ObjectName resources[] = (ObjectName[])this.server.getAttribute(this.applOName, "ExternalResources");
	    long totalFailedOutboundAssociations = 0;
	    for (int i=0; i< resources.length; i++) {
		String methodName = "getOpenStatistic";
		String[] parameters = new String[1];
		parameters[0] = "FailedOutboundAssociations";
		String[] signature = new String[1];
		signature[0] = "java.lang.String";
		CompositeDataSupport statistic =
		    (CompositeDataSupport)this.server.invoke(resources[i],
						      methodName,
						      parameters,
						      signature);
		totalFailedOutboundAssociations += ((Long)statistic.get("Value")).longValue();
	    }
	    // we now sum local failed outbound association for services
	    ObjectName[] servicesONs = (ObjectName[])(this.server.getAttribute(this.applOName,"Services"));
	    for (int i=0; i< servicesONs.length; i++) {
		resources = (ObjectName[]) this.server.getAttribute(servicesONs[i], "ExternalResources");
		for (int j=0; j< resources.length; j++) {
		    String methodName = "getOpenStatistic";
		    String[] parameters = new String[1];
		    parameters[0] = "FailedOutboundAssociations";
		    String[] signature = new String[1];
		    signature[0] = "java.lang.String";
		    CompositeDataSupport statistic =
			(CompositeDataSupport)this.server.invoke(resources[j],
							  methodName,
							  parameters,
							  signature);
		    totalFailedOutboundAssociations += ((Long)statistic.get("Value")).longValue();
		}
	    }
	    //we set the value
	    ApplFailedOutboundAssociations = new Long(totalFailedOutboundAssociations);
        }
        catch (Throwable t) {

	    logger.warning("Cannot retrieve ApplFailedOutboundAssociations : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplFailedOutboundAssociations : " + t.getMessage());
	}
	return ApplFailedOutboundAssociations;

    }

    /**
     * Get the value of the ApplUptime attribute
     *
     * @return the retrieved value, which is the value of TimeTicks at the time this Application last entered its current operational state. 
     * @throws SnmpStatusException
     */
    public Long getApplUptime() throws SnmpStatusException
    {
	try {
	    // Same truncating conversion as ApplLastChange: 60500 ms becomes 60.
	    this.ApplUptime = new Long(((Long)(this.server.getAttribute(this.applOName, "OperationalStatusStartTime"))).longValue()/1000);//we convert msecs to secs
	}
	catch (Throwable t) {
	    logger.warning("Cannot retrieve ApplUptime : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplUptime : " + t.getMessage());
	}
	return ApplUptime;
    }

    /**
     * Get the value of the ApplRejectedInboundAssociations attribute
     *
     * @return the retrieved value which is the sum of local rejected inbound association on the services of the application (local inbound=inbound to the current PCR/DCR).
     * @throws SnmpStatusException
     */
    public Long getApplRejectedInboundAssociations() throws SnmpStatusException
    {
	try {
	    
	    // Mirrors getApplInboundAssociations, using the providers' FailedOutboundAssociations
	    // statistic.
	    long totalRejectedInbound = 0;
	    //rejected inbound association for the application is the sum of rejected inbound associations of services, which are the sum of virtual external resources failed outbound association 
	    ObjectName[] servicesONs = (ObjectName[])(this.server.getAttribute(this.applOName,"Services"));
            //we process services
	    for (int i=0; i<servicesONs.length;i++) {
		long rejectedInboundAssociations = 0;	
		String providerUri = (String)this.server.getAttribute(servicesONs[i], "Uri");
		ObjectName query = new ObjectName("*:*");
		// The same exact matching on the Uri applies here.
		QueryExp q = Query.eq(Query.attr("ProviderUri"),Query.value(providerUri));
		Set<ObjectName> exprs = this.server.queryNames(query,q);
		//we take into account provider resource FailedOutboundAssociations	
		if (exprs != null && exprs.size() != 0) {
		    for (Iterator<ObjectName> it = exprs.iterator(); it.hasNext(); ) {
			ObjectName su = it.next();
			String methodName = "getOpenStatistic";
			String[] parameters = new String[1];
			parameters[0] = "FailedOutboundAssociations";
			String[] signature = new String[1];
			signature[0] = "java.lang.String";
			CompositeDataSupport statistic =
			    (CompositeDataSupport)this.server.invoke(su,
							      methodName,
							      parameters,
							      signature);
			rejectedInboundAssociations+=((Long)statistic.get("Value")).longValue();
		    }
		}
		totalRejectedInbound += rejectedInboundAssociations;
	    }
	    //we set the value
	    ApplRejectedInboundAssociations = new Long(totalRejectedInbound);

	}
	catch (Throwable t) {
	    logger.warning("Cannot retrieve ApplRejectedInboundAssociations : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplRejectedInboundAssociations : " + t.getMessage());

	}
	return ApplRejectedInboundAssociations;
    }

    /**
     * Get the value of the ApplLastOutboundActivity attribute
     *
     * @return the retrieved value maximum value of the local outbound activities on its external resources (exported outbound activities from the corresponding resource
     * noted as "ApplicationManager"), and the max value of the PCR/DCR local outbound activities.
     * @throws SnmpStatusException
     */
    public Long getApplLastOutboundActivity() throws SnmpStatusException
    {
	try {
	    ObjectName resources[] = (ObjectName[])this.server.getAttribute(this.applOName, "ExternalResources");
	    // The maximum starts at 0. With no resources, or only negative values, the result is 0.
	    long totalLastOutboundActivity = 0;
	    for (int i=0; i< resources.length; i++) {
		String methodName = "getOpenStatistic";
		String[] parameters = new String[1];
		parameters[0] = "LastOutboundActivity";
		String[] signature = new String[1];
		signature[0] = "java.lang.String";
		CompositeDataSupport statistic =
		    (CompositeDataSupport)this.server.invoke(resources[i],
						      methodName,
						      parameters,
						      signature);
		long lastOutboundActivity = ((Long)statistic.get("Value")).longValue();
		// The maximum covers direct resources and service resources together. Example: 90500 ms
		// and 70000 ms give 90500, reported as 90.
		if (lastOutboundActivity > totalLastOutboundActivity) {
		    totalLastOutboundActivity = lastOutboundActivity;
		}
	    }
	    // we now take the max local outbound activity for services
	    ObjectName[] servicesONs = (ObjectName[])(this.server.getAttribute(this.applOName,"Services"));
	    for (int i=0; i< servicesONs.length; i++) {
		resources = (ObjectName[]) this.server.getAttribute(servicesONs[i], "ExternalResources");
		for (int j=0; j< resources.length; j++) {
		    String methodName = "getOpenStatistic";
		    String[] parameters = new String[1];
		    parameters[0] = "LastOutboundActivity";
		    String[] signature = new String[1];
		    signature[0] = "java.lang.String";
		    CompositeDataSupport statistic =
			(CompositeDataSupport)this.server.invoke(resources[j],
							  methodName,
							  parameters,
							  signature);
		    long lastOutboundActivity = ((Long)statistic.get("Value")).longValue();
		    if (lastOutboundActivity > totalLastOutboundActivity) {
			totalLastOutboundActivity = lastOutboundActivity;
		    }
		}
	    }
	    //we set the value
	    ApplLastOutboundActivity = new Long(totalLastOutboundActivity/1000);//we convert msecs to secs
        }
        catch (Throwable t) {

	    logger.warning("Cannot retrieve ApplLastOutboundActivity : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplLastOutboundActivity : " + t.getMessage());
	}
	return ApplLastOutboundActivity;
    }

    /**
     * Get the value of the ApplVersion attribute
     *
     * @return the retrieved value which is a textual representation of the current  version of application software.
     * @throws SnmpStatusException
     */
    public String getApplVersion() throws SnmpStatusException
    {
	try {
	    ObjectName query = new ObjectName("*:*");
	    // Products are found by their Type attribute, in any domain, not by ObjectName.
	    QueryExp q = Query.match(Query.attr(CIB_PROP_TYPE),Query.value(PRODUCT_TYPE_NAME));
	    Set<ObjectName> exprs = this.server.queryNames(query,q);
	    //no product registered: the version cannot be retrieved
	    if (exprs == null || exprs.size() == 0) {
		logger.warning("Cannot retrieve ApplVersion");
		// This throw is inside the try. The catch below wraps it again, so the final message
		// carries the prefix twice.
		throw new SnmpStatusException("Cannot retrieve ApplVersion : no corresponding product registered");
	    }
	    // If several products list this application, the last one iterated wins; set iteration
	    // order is unspecified. If none lists it, the previous cached value is returned, starting
	    // with "Unavailable".
	    for (Iterator<ObjectName> it = exprs.iterator(); it.hasNext(); ) {
		ObjectName su = it.next();
		ObjectName[] applONs = (ObjectName[])(this.server.getAttribute(su,"Applications"));
		// A product whose Applications attribute is null throws here and fails the whole read.
		for (int i=0; i<applONs.length;i++) {
		    if (applONs[i].equals(this.applOName)) {
			this.ApplVersion = (String)this.server.getAttribute(su, "ProductVersion");
		    }
		}
	    }
	}
	catch (Throwable t) {
	    logger.warning("Cannot retrieve ApplVersion : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplVersion : " + t.getMessage());
	}
	return ApplVersion;
    }

    /**
     * Get the value of the ApplLastInboundActivity attribute
     *
     * @return the retrieved value, which is the max value of the last outbound activity of the provider resources of the services of the application (local inbound=inbound to the current PCR/DCR).
     * @throws SnmpStatusException
     */
    public Long getApplLastInboundActivity() throws SnmpStatusException
    {
	try {
	    
	    // Takes the maximum over services of each service's maximum provider LastOutboundActivity.
	    // Services with no provider count as 0.
	    long totalLastInbound = 0;
	    //last inbound activity for the application is the max of last inbound activities of services, which are the max of virtual external resources last outbound activity 
	    ObjectName[] servicesONs = (ObjectName[])(this.server.getAttribute(this.applOName,"Services"));
            //we process services
	    for (int i=0; i<servicesONs.length;i++) {
		long lastInboundAssociation = 0;	
		String providerUri = (String)this.server.getAttribute(servicesONs[i], "Uri");
		ObjectName query = new ObjectName("*:*");
		// The Uri is again matched exactly.
		QueryExp q = Query.eq(Query.attr("ProviderUri"),Query.value(providerUri));
		Set<ObjectName> exprs = this.server.queryNames(query,q);
		//we take into account provider resource LastOutboundActivity	
		if (exprs != null && exprs.size() != 0) {
		    for (Iterator<ObjectName> it = exprs.iterator(); it.hasNext(); ) {
			ObjectName su = it.next();
			String methodName = "getOpenStatistic";
			String[] parameters = new String[1];
			parameters[0] = "LastOutboundActivity";
			String[] signature = new String[1];
			signature[0] = "java.lang.String";
			CompositeDataSupport statistic =
			    (CompositeDataSupport)this.server.invoke(su,
							      methodName,
							      parameters,
							      signature);
			long tempLastInbound =(((Long)statistic.get("Value")).longValue());
			if (tempLastInbound > lastInboundAssociation) {
			    lastInboundAssociation = tempLastInbound;
			}
		    }
		}

		if (lastInboundAssociation > totalLastInbound) {
		    totalLastInbound = lastInboundAssociation;
		}
	    }
	    //we set the value
	    ApplLastInboundActivity = new Long(totalLastInbound/1000);//we convert msecs to secs

	}
	catch (Throwable t) {
	    logger.warning("Cannot retrieve ApplLastInboundActivity  : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplLastInboundActivity  : " + t.getMessage());

	}
	return ApplLastInboundActivity;
    }

    /**
     * Get the value of the ApplDirectoryName attribute
     *
     * @return the retrieved value,, which is the DN of the application directory for this supervised  application (if needed)
     * @throws SnmpStatusException
     */
    public Byte[] getApplDirectoryName() throws SnmpStatusException
    {
	try {
	    // The null check below is the only fallback.
	    String dirName = (String)(this.server.getAttribute(this.applOName, "DirectoryDN"));//get the application directory DN

	    if (dirName == null) {
		logger.warning("Cannot retrieve applDirectoryName : value is null, we keep the last value");
		// we keep last value
		dirName = this.lastApplDirectoryName;
	    }else{
		this.lastApplDirectoryName = dirName;
	    }
	    // The fallback value is re-encoded too, so the cached bytes always match
	    // lastApplDirectoryName.
	    this.ApplDirectoryName = this.stringToBytes(dirName);
	}
	catch (Throwable t) {
	    logger.warning("Cannot retrieve ApplDirectoryName : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplDirectoryName : " + t.getMessage());
	}
	return this.ApplDirectoryName;
    }

    /**
     * Get the value of the ApplName attribute.
     *
     * @return the current value of the attribute, which is a textual name of the application. 
     * @throws SnmpStatusException
     */
    public String getApplName() throws SnmpStatusException
    {
	try {
	    // Like the description, a null Name is returned as null.
	    ApplName = (String)(this.server.getAttribute(this.applOName, "Name"));
	}
	catch (Throwable t) {
	    logger.warning("Cannot retrieve Name : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve Name : " + t.getMessage());
	}
	return ApplName;
    }



    /**
     * Get the value of the ApplAccumulatedOutboundAssociations attribute
     *
     * @return the retrieved value, which is the sum of the virtual external resource
     * local ApplAccumulatedOutboundAssociations (exported outbound associations from the corresponding resource
     * noted as "ApplicationManager"), and the sum of the PCR/DCR local ApplAccumulatedOutboundAssociationss.
     * @throws SnmpStatusException
     */
    public Long getApplAccumulatedOutboundAssociations() throws SnmpStatusException
    {
	try {
	    // Same two-part sum as getApplOutboundAssociations, using the
	    // AccumulatedOutboundAssociations statistic.
	    ObjectName resources[] = (ObjectName[])this.server.getAttribute(this.applOName, "ExternalResources");
	    long totalAccumulatedOutboundAssociations = 0;
	    for (int i=0; i< resources.length; i++) {
		String methodName = "getOpenStatistic";
		String[] parameters = new String[1];
		parameters[0] = "AccumulatedOutboundAssociations";
		String[] signature = new String[1];
		signature[0] = "java.lang.String";
		CompositeDataSupport statistic =
		    (CompositeDataSupport)this.server.invoke(resources[i],
						      methodName,
						      parameters,
						      signature);
		totalAccumulatedOutboundAssociations += ((Long)statistic.get("Value")).longValue();
	    }
	    // we now sum local ApplAccumulatedOutboundAssociations for services
	    ObjectName[] servicesONs = (ObjectName[])(this.server.getAttribute(this.applOName,"Services"));
	    for (int i=0; i< servicesONs.length; i++) {
		resources = (ObjectName[]) this.server.getAttribute(servicesONs[i], "ExternalResources");
		for (int j=0; j< resources.length; j++) {
		    String methodName = "getOpenStatistic";
		    String[] parameters = new String[1];
		    parameters[0] = "AccumulatedOutboundAssociations";
		    String[] signature = new String[1];
		    signature[0] = "java.lang.String";
		    CompositeDataSupport statistic =
			(CompositeDataSupport)this.server.invoke(resources[j],
							  methodName,
							  parameters,
							  signature);
		    totalAccumulatedOutboundAssociations += ((Long)statistic.get("Value")).longValue();
		}
	    }
	    //we set the value
	    ApplAccumulatedOutboundAssociations = new Long(totalAccumulatedOutboundAssociations);
        }
        catch (Throwable t) {

	    logger.warning("Cannot retrieve ApplAccumulatedOutboundAssociations : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplAccumulatedOutboundAssociations : " + t.getMessage());
	}
	return ApplAccumulatedOutboundAssociations;
    }



    /**
     * Get the value of the ApplIndex attribute.
     *
     * @return the current value of the attribute, which is a unique value for each supervised application. 
     * @throws SnmpStatusException
     */
    public Integer getApplIndex() throws SnmpStatusException
    {
	//the index is always set to this index value, no matter if we can retrieve another index from MBeanServer
	this.ApplIndex = new Integer(this.index);
	// This reads no MBean, so it never fails. The value is fixed by the constructor argument.
	return ApplIndex;
    }

    /**
     * Get the value of the ApplAccumulatedInboundAssociations attribute
     *
     * @return the retrieved value which is the sum of local ApplAccumulatedledInboundAssociation on the services of the application (local inbound=inbound to the current PCR/DCR).
     * @throws SnmpStatusException
     */
    public Long getApplAccumulatedInboundAssociations() throws SnmpStatusException
    {
	try {
	    
	    // Mirrors getApplInboundAssociations, using the providers' AccumulatedOutboundAssociations
	    // statistic.
	    long totalAccumulatedInbound = 0;
	    //ApplAccumulatedledInboundAssociation for the application is the sum of inbound associations of services, which are the sum of virtual external resources outbound association 
	    ObjectName[] servicesONs = (ObjectName[])(this.server.getAttribute(this.applOName,"Services"));
            //we process services
	    for (int i=0; i<servicesONs.length;i++) {
		long accInboundAssociations = 0;	
		String providerUri = (String)this.server.getAttribute(servicesONs[i], "Uri");
		ObjectName query = new ObjectName("*:*");
		// The same exact matching on the Uri applies here.
		QueryExp q = Query.eq(Query.attr("ProviderUri"),Query.value(providerUri));
		Set<ObjectName> exprs = this.server.queryNames(query,q);
		//we take into account provider resource AccumulatedOutboundAssociations	
		if (exprs != null && exprs.size() != 0) {
		    for (Iterator<ObjectName> it = exprs.iterator(); it.hasNext(); ) {
			ObjectName su = it.next();
			String methodName = "getOpenStatistic";
			String[] parameters = new String[1];
			parameters[0] = "AccumulatedOutboundAssociations";
			String[] signature = new String[1];
			signature[0] = "java.lang.String";
			CompositeDataSupport statistic =
			    (CompositeDataSupport)this.server.invoke(su,
							      methodName,
							      parameters,
							      signature);
			accInboundAssociations+=((Long)statistic.get("Value")).longValue();
		    }
		}
		totalAccumulatedInbound += accInboundAssociations;
	    }
	    //we set the value
	    ApplAccumulatedInboundAssociations = new Long(totalAccumulatedInbound);

	}
	catch (Throwable t) {
	    logger.warning("Cannot retrieve ApplAccumulatedInboundAssociations : " + t.getMessage());
	    throw new SnmpStatusException("Cannot retrieve ApplAccumulatedInboundAssociations : " + t.getMessage());

	}
	return ApplAccumulatedInboundAssociations;
    }

    
    /**
     * Checks if the initial value is within the integer range.
     * @param value The initial value.
     * @return true if the initial value is valid, false otherwise.
     */
    boolean isInitValueValid(long value) {
        // Both bounds are inclusive. 2147483647 passes; 2147483648 fails.
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) 
            return false;  
        return true;
    }

    /** 
     * Transform a string to byte[].
     * 
     * @param value a String to transform to Byte[]
     * 
     * @return the corresponding Byte[]
     */
    private Byte[] stringToBytes(String value) {
	// getBytes() uses the platform default charset, so non-ASCII text may encode differently per
	// platform. An empty string gives an empty array, and a null string throws
	// NullPointerException.
	byte[] by = value.getBytes();
	Byte[] bytes = new Byte[by.length];
	for (int i=0; i < by.length; i++) { 
	    bytes[i] = new Byte(by[i]);
	}
	return bytes;
    }
    
}//end MIB2788ApplicationEntry
