package norvitec.info;

/**
 * One item of an MDUserInfo entry, filled by the room kernel.
 */
public class MDUserItemInfo {
}
