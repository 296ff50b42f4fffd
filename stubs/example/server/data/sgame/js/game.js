// In-room game: the app calls these from SGameLogicWrap.callJavascript.
function update_user_info(info) { window.user = JSON.parse(info); }
function start_game(resume, roomId) { document.getElementById('game').textContent = 'room ' + roomId; }
function stop_game(roomId) { document.getElementById('game').textContent = 'stopped'; }
