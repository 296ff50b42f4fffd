package norvitec.info;

/**
 * Plain holder for one room's identifiers and service endpoint. No field is checked, so any value,
 * including a null address, is kept as given.
 */
public class RoomInfo {
    
    private int serviceID;
    
    private int roomID;
        
    private String serviceAddr;
    
    private int prot;
    
    private int property;
    
    private int plugin;

    public RoomInfo() {
        super();
    }

    /**
     * The arguments are stored exactly as passed. The port-like value keeps the name prot
     * throughout, including its getter and setter.
     */
    public RoomInfo(int serviceID, int roomID, String serviceAddr, int prot,
            int property, int plugin) {
        super();
        this.serviceID = serviceID;
        this.roomID = roomID;
        this.serviceAddr = serviceAddr;
        this.prot = prot;
        this.property = property;
        this.plugin = plugin;
    }

    /**
     * @return the plugin
     */
    public int getPlugin() {
        return plugin;
    }

    /**
     * @return the property
     */
    public int getProperty() {
        return property;
    }

    /**
     * @return the prot
     */
    public int getProt() {
        return prot;
    }

    /**
     * @return the roomID
     */
    public int getRoomID() {
        return roomID;
    }

    /**
     * @return the serviceAddr
     */
    public String getServiceAddr() {
        return serviceAddr;
    }

    /**
     * @return the serviceID
     */
    public int getServiceID() {
        return serviceID;
    }

    /**
     * @param plugin the plugin to set
     */
    public void setPlugin(int plugin) {
        this.plugin = plugin;
    }

    /**
     * @param property the property to set
     */
    public void setProperty(int property) {
        this.property = property;
    }

    /**
     * @param prot the prot to set
     */
    public void setProt(int prot) {
        this.prot = prot;
    }

    /**
     * @param roomID the roomID to set
     */
    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    /**
     * @param serviceAddr the serviceAddr to set
     */
    public void setServiceAddr(String serviceAddr) {
        this.serviceAddr = serviceAddr;
    }

    /**
     * @param serviceID the serviceID to set
     */
    public void setServiceID(int serviceID) {
        this.serviceID = serviceID;
    }

    /**
     * The fields are listed in a different order from the constructor, which matters to anything
     * that parses this text.
     */
    @Override
    public String toString() {
        // Writes serviceAddr as "null" when it was never set.
        return "RoomInfo [plugin=" + plugin + ", property=" + property
                + ", prot=" + prot + ", roomID=" + roomID + ", serviceAddr="
                + serviceAddr + ", serviceID=" + serviceID + "]";
    }

    
    
}
