/*
 * A mutable holder for one user's ID, state, grade, voice state, photo index and nickname, with
 * one getter and one setter per field and no other logic.
 */
package norvitec.info;

/**
 * Does not override equals or hashCode, so two instances compare equal only if they are the same
 * object, unlike UserInfo, which compares by ID.
 */
public class UserData {

  private long userId;
  /**用户状态*/
  private long state;
  /**靓号等级*/
  private short grade;
  /**语音麦序*/
  private short voiceState;
  /**图像编号*/
  private int photoIndex;
  /**昵称*/
  private String nick;

  public short getGrade() {
    return grade;
  }

  public String getNick() {
    return nick;
  }

  public int getPhotoIndex() {
    return photoIndex;
  }

  public long getState() {
    return state;
  }

  public long getUserId() {
    return userId;
  }

  public short getVoiceState() {
    return voiceState;
  }

  public void setGrade(short grade)
  {
    this.grade = grade;
  }

  public void setNick(String nick)
  {
    this.nick = nick;
  }

  public void setPhotoIndex(int photoIndex)
  {
    this.photoIndex = photoIndex;
  }

  public void setState(long state)
  {
    this.state = state;
  }

  public void setUserId(long userId)
  {
    this.userId = userId;
  }

  public void setVoiceState(short voiceState)
  {
    this.voiceState = voiceState;
  }
}
